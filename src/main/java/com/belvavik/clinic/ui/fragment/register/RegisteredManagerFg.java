/*
 * Lists registrations for one day and one status, page by page. onCreate builds the status popup.
 * onLazyInitView wires the list, the date picker, the popup trigger and the pull-to-refresh
 * callbacks, then starts a refresh. Every filter change ends in refreshLayout.autoRefresh, whose
 * onRefresh resets pageIndex to 1 and calls getList; load-more raises pageIndex and calls getList
 * with the same filters. getList sends time and type to the server and replaces or appends the
 * adapter's rows depending on pageIndex, rolling pageIndex back when a page is not obtained.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RegisterDialogAdapter;
import com.belvavik.clinic.adapter.RegisterManagerAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantDescFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class RegisteredManagerFg extends LazyFragment implements RegisterManagerAdapter.RegisterItemClick{

    // Field--------------------------------------------------------------------------------------
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    // 刷新控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    // 时间
    @BindView(R.id.time)
    TextView tvTime;

    // 年份
    @BindView(R.id.year)
    TextView tvYear;

    // 状态筛选
    @BindView(R.id.select)
    TextView tvSelect;

    @BindView(R.id.collaps)
    CollapsingToolbarLayout collapsingToolbarLayout;

    // FAB
    @BindView(R.id.fab)
    FloatingActionButton addBtn;

    // 数据为空
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    // 适配器
    private RegisterManagerAdapter adapter;

    // 时间
    private String time;

    // 状态筛选，null 表示全部
    private Integer type;

    /**
     * Created once in onCreate and reused for every tap on the status text.
     */
    private PopupWindow popupWindow;


    // Constructor--------------------------------------------------------------------------------

    public static RegisteredManagerFg newInstance() {
        RegisteredManagerFg fragment = new RegisteredManagerFg();
        return fragment;
    }

    /**
     * 重新显示时刷新列表
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // adapter is only set in onLazyInitView, so this check skips refreshing before the views
        // exist. On return the list reloads from page 1 with the current filters.
        if (!hidden && adapter != null) {
            refreshLayout.autoRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list order fixes the status code sent to the server: position 0 means all and
        // becomes null, and positions 1 to 3 are sent as they are.
        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("待就诊");
        list.add("诊断中");
        list.add("已确诊");

        ListView popView = new ListView(activity);
        int background = ContextCompat.getColor(activity, R.color.white);
        popView.setBackgroundColor(background);
        popView.setDivider(null);

        // This local adapter belongs to the popup and shadows the list adapter field of the same
        // name.
        final RegisterDialogAdapter adapter = new RegisterDialogAdapter(list, activity);
        popView.setAdapter(adapter);
        popView.setOnItemClickListener((parent, view, position, id) -> {
            // Selecting an entry restores the down arrow that the tvSelect click swapped for an up
            // arrow.
            Drawable nav_up = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, nav_up, null);
            adapter.setCheck(position);
            tvSelect.setText(adapter.getItem(position));
            // For example, tapping the third entry sets type to 2, while tapping the first sets it
            // to null so no status filter is sent.
            type = position;
            if (type == 0) {
                type = null;
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            refreshLayout.autoRefresh();
        });

        // The third argument makes the popup focusable, and with outside touch enabled a tap
        // outside closes it.
        popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Dims or undims the activity window: 1f clears FLAG_DIM_BEHIND and any other alpha sets it.
     * The changed attributes only take effect through the final setAttributes call.
     */
    public void setPopWindowBackgroundAlpha(Activity activity, float backgroundAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = backgroundAlpha;
        if (backgroundAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    // Method-------------------------------------------------------------------------------------

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.registered_manager_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBrotherFragment(AddRegisterFg.newInstance());
            }
        });
        toolbar.setTitle("挂号管理");
        adapter = new RegisterManagerAdapter(R.layout.register_manager_item, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // 刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; getList undoes this increment if that page is
                // not returned.
                pageIndex++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList();
            }
        });

        // 当前的日历
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(new Date());

        tvYear.setText(String.valueOf(calendarCurrent.get(Calendar.YEAR)));
        // Calendar months are zero-based, hence the + 1 for display. The picker callback needs
        // none because joda-time months start at 1.
        tvTime.setText(String.format("%s月%s日", calendarCurrent.get(Calendar.MONTH) + 1, calendarCurrent.get(Calendar.DAY_OF_MONTH)));

        time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendarCurrent.getTime());

        // 时间选择器最小的年份
        Calendar start = Calendar.getInstance();
        // The earliest selectable day is January 1 of the year three years before the current one
        // (month 0 is January).
        start.set(calendarCurrent.get(Calendar.YEAR) - 3, 0, 1);

        // 时间选择器最大的年份
        Calendar end = Calendar.getInstance();
        // Because Calendar months are zero-based, month + 1 puts the latest selectable day one
        // month after today. For example, today's month index 4 gives an end month index of 5 on
        // the same day number.
        end.set(calendarCurrent.get(Calendar.YEAR), calendarCurrent.get(Calendar.MONTH) + 1, calendarCurrent.get(Calendar.DAY_OF_MONTH));

        // 时间选择
        TimePickerView pickerView = new TimePickerBuilder(activity, (date, v) -> {
            // Only the year, month and day columns are shown (setType), so only the day part of
            // the chosen Date matters for the new filter.
            DateTime dt = new DateTime(date);
            time = dt.toString("yyyy-MM-dd");
            tvYear.setText(String.format("%s", dt.getYear()));
            tvTime.setText(String.format("%s月%s日", dt.getMonthOfYear(), dt.getDayOfMonth()));
            refreshLayout.autoRefresh();
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))
                .setBgColor(ContextCompat.getColor(activity, R.color.white))
                .setDate(calendarCurrent)
                .setRangDate(start, end)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        tvTime.setOnClickListener((v) -> {
            if (pickerView != null) {
                pickerView.show(true);
            }
        });

        tvSelect.setOnClickListener((v) -> {
            Drawable nav_up = ContextCompat.getDrawable(activity, R.drawable.up_arrow);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, nav_up, null);
            // The arrow flips to up while the popup is open. The popup appears under the
            // collapsing toolbar, shifted 10 pixels down.
            popupWindow.showAsDropDown(collapsingToolbarLayout, 0, 10);
        });

        // The initial load goes through the same refresh path as every filter change.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register_manager, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            startBrotherFragment(SearchRegisteredFg.newInstance());
        }
        // The search item opens the search screen, and the result is still passed on to the
        // superclass rather than consumed here.
        return super.onOptionsItemSelected(item);
    }

    private void getList() {
        getData(ApiRetrofit.getInstance().getApiService().getRegistrationList(pageIndex,
                pagesize, time, type), false, new onResponse<PageEntity<RegisterManagerEntity>>() {

            @Override
            public void onSuccess(PageEntity<RegisterManagerEntity> entity) {
                // Page 1 comes from a refresh. A null entity ends the refresh as failed and leaves
                // the old rows shown; otherwise total is stored and the rows replace the adapter's
                // data.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(entity == null ? false : true);
                    if (entity != null) {
                        total = entity.getTotalRecord();

                        // total drives the empty state: 0 or less shows no_data_layout and hides
                        // the refresh layout along with the list inside it.
                        if (total <= 0){
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        adapter.setNewData(entity.getRecord());
                    }
                } else {
                    if (entity != null) {
                        // Success is a non-empty page. The no-more-data flag compares total with
                        // the item count after this page is appended.
                        adapter.addData(entity.getRecord());
                        // For example, total 25 with 20 rows already shown and a 5-row page gives
                        // 25 rows, so no further pages are requested.
                        refreshLayout.finishLoadMore(0, !entity.getRecord().isEmpty(),
                                total != adapter.getData().size() ? false : true);
                    } else {
                        // A null body means the page was not obtained, so the index steps back and
                        // the next load-more asks for the same page again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Both finish calls are made because the failed request may have come from either
                // a refresh or a load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Page 1 is never rolled back. A failed load of page 3 sets pageIndex back to 2,
                // so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }
        );
    }

    @Override
    public void itemClick(RegisterManagerEntity item) {
        if (item != null){
            // The detail screen receives the tapped row under "item" and the string "reg" under
            // "flag"; null rows are ignored.
            HashMap<String, Object> map = new HashMap<>();
            map.put("item", item);
            map.put("flag", "reg");
            startBrotherFragment(AssistantDescFg.newInstance(map));
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
