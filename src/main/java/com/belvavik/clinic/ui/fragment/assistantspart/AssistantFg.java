/*
 * Shows a paged list of registrations for assistant diagnosis, filtered by a chosen day and a
 * status. The date picker and the status popup each store their choice in time or type and then
 * call autoRefresh. The refresh listener then resets pageIndex to 1 and calls getList, while
 * load-more raises pageIndex and calls getList again. getList sends pageIndex, pagesize, time and
 * type with the registration list request, then replaces or appends the adapter's rows and rolls
 * pageIndex back when a later page fails. Tapping a row opens the detail fragment with that row
 * and a flag.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.belvavik.clinic.ui.fragment.register.SearchRegisteredFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 助理诊断列表
 **/
public class AssistantFg extends LazyFragment implements RegisterManagerAdapter.RegisterItemClick {

    @BindView(R.id.toolbar)
    Toolbar bar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RegisterManagerAdapter adapter;

    @BindView(R.id.time)
    TextView tvTime;
    @BindView(R.id.year)
    TextView tvYear;
    @BindView(R.id.select)
    TextView tvSelect;
    @BindView(R.id.collaps)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    /**
     * Day sent with each list request as yyyy-MM-dd; it is set to today in onLazyInitView and
     * replaced whenever the date picker confirms a choice.
     */
    private String time;
    private PopupWindow popupWindow;
    /**
     * Index of the chosen status in the popup list, 0 to 3 in the order the labels are added in
     * onCreate; it stays null until a status is picked and is sent as it is.
     */
    private Integer type;

    public static AssistantFg newInstance() {
        return new AssistantFg();
    }

    /**
     * Builds the status popup once per fragment instance; its list uses its own local
     * RegisterDialogAdapter, separate from the adapter field that feeds the RecyclerView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待就诊");
        list.add("诊断中");
        list.add("已确诊");
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        listView.setDivider(null);
        final RegisterDialogAdapter adapter = new RegisterDialogAdapter(list, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The arrow turns back down here because the click on tvSelect turned it up when it
            // opened the popup.
            Drawable downDrawable = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, downDrawable, null);
            adapter.setCheck(position);
            tvSelect.setText(adapter.getItem(position));
            // Choosing a status stores it and reloads the list from page 1.
            type = position;
            refreshLayout.autoRefresh();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // Focusable popup at full width and content height that also closes on a touch outside it.
        popupWindow = new PopupWindow(listView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Sets up the list, the paging listeners, today's date and the date picker, then starts the
     * first load through autoRefresh.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("助理诊断");
        adapter = new RegisterManagerAdapter(R.layout.register_manager_item, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, which getList treats as a full replacement
                // of the rows.
                pageIndex = 1;
                getList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page before the request, and getList steps back if
                // that page fails.
                ++pageIndex;
                getList();
            }
        });
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        tvYear.setText(String.valueOf(now.get(Calendar.YEAR)));
        // Calendar.MONTH counts from 0, so March is 2 and is shown as 3月.
        tvTime.setText(String.format("%s月%s日", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime());

        Calendar sta;
        sta = Calendar.getInstance();
        // The earliest date the picker offers is January 1 three years before the current year.
        sta.set(now.get(Calendar.YEAR) - 3, Calendar.JANUARY, 1);
        Calendar end;
        end = Calendar.getInstance();
        end.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime;
        // Picking a date rewrites time and both labels from the chosen day, then reloads from page
        // 1; Joda's getMonthOfYear already counts from 1, so no offset is added, unlike the
        // Calendar month above.
        pvTime = new TimePickerBuilder(activity, (date, v) -> {
            DateTime dateTime = new DateTime(date);
            time = dateTime.toString("yyyy-MM-dd");
            tvYear.setText(String.format("%s", dateTime.getYear()));
            tvTime.setText(String.format("%s月%s日", dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
            refreshLayout.autoRefresh();
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(activity, R.color.white))//滚轮背景颜色
                .setDate(now)// 如果不设置的话，默认是系统时间
                .setRangDate(sta, end)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build();
        tvTime.setOnClickListener(view -> {
            if (pvTime != null) {
                pvTime.show(true);
            }
        });
        // Turns the arrow up and opens the status popup just below the collapsing toolbar, offset
        // 10 pixels down.
        tvSelect.setOnClickListener(view -> {
            Drawable upDrawable = ContextCompat.getDrawable(activity, R.drawable.up_arrow);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, upDrawable, null);
            popupWindow.showAsDropDown(collapsingToolbarLayout, 0, 10);
        });
        // First load: the refresh listener sets pageIndex to 1 and calls getList.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register_manager, menu);
    }

    /**
     * The search item opens the registration search fragment; the super result is returned for
     * every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startBrotherFragment(SearchRegisteredFg.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests one page for the current pageIndex, time and type. On page 1 it ends the refresh,
     * stores total and swaps in the new rows, showing the no-data view instead of the list when
     * total is zero or less. A null first page only ends the refresh as failed and keeps the old
     * rows.
     */
    private void getList() {
        getData(ApiRetrofit.getInstance().getApiService().getRegistrationList(pageIndex, pagesize, time, type), false,
                new onResponse<PageEntity<RegisterManagerEntity>>() {
                    @Override
                    public void onSuccess(PageEntity<RegisterManagerEntity> t) {
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh(t != null);
                            if (t != null) {
                                total = t.getTotalRecord();
                                if (total <= 0) {
                                    no_data_layout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);

                                } else {
                                    no_data_layout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                                adapter.setNewData(t.getRecord());
                            }
                        } else {
                            if (t != null) {
                                // Success means the page had records. The no-more-data flag
                                // compares total with the count after this page is appended.
                                adapter.addData(t.getRecord());
                                // For example, with total 25, 20 rows already shown and 5 added,
                                // the count reaches 25, so load-more is marked as having no more
                                // data.
                                refreshLayout.finishLoadMore(0, !t.getRecord().isEmpty(), total == adapter.getData().size());
                            } else {
                                // A null later page undoes the increment, so the next load-more
                                // asks for the same page again.
                                pageIndex--;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    // Both finish calls run whichever gesture started the request; pageIndex is
                    // only rolled back when above 1, so a failed first page leaves it at 1.
                    @Override
                    public void onFail(String t) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.assistang_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Opens the detail fragment with the tapped registration under item and the marker ass under
     * flag; a null item does nothing.
     */
    @Override
    public void itemClick(RegisterManagerEntity item) {
        if (item != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("item", item);
            map.put("flag", "ass");
            startBrotherFragment(AssistantDescFg.newInstance(map));
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
