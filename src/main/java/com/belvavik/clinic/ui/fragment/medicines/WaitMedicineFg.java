/*
 * Shows a paged list of WaitMedsItem records from waitMedsList, filtered by a picked day and a
 * two-option state dropdown, with pull-to-refresh, load-more and a tap that opens an item's detail
 * screen. onCreate builds the dropdown popup. onLazyInitView wires the list, the date picker and
 * the listeners, then starts the first refresh. Every change of filter or page ends in getList,
 * which reads the shared query state (time, type and the inherited pageIndex), so those must be
 * set before it is called.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.belvavik.clinic.adapter.WaitMedsAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WaitMedsItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class WaitMedicineFg extends LazyFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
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
    private WaitMedsAdapter adapter;
    /**
     * Selected day as yyyy-MM-dd; it is first set to today in onLazyInitView, before the first
     * request.
     */
    private String time;
    /**
     * Stays empty until a dropdown option is chosen, so the first request sends an empty state.
     */
    private String type = "";
    private PopupWindow popupWindow;

    public WaitMedicineFg() {
    }

    public static WaitMedicineFg newInstance() {
        return new WaitMedicineFg();
    }

    /**
     * Reloads whenever the fragment is shown again; the null checks skip this before
     * onLazyInitView has created the adapter.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (adapter != null && refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> linkedList = new ArrayList<>();
        linkedList.add("已发药");
        linkedList.add("未发药");
        // The popup is built here, in onCreate, so it already exists when the tvSelect click
        // listener later calls showAsDropDown.
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        listView.setDivider(null);
        RegisterDialogAdapter registerDialogAdapter=new RegisterDialogAdapter(linkedList, activity);
        listView.setAdapter(registerDialogAdapter);
        // Choosing an option turns the arrow back down and reloads. The page index is set back
        // to 1.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawable, null);
            registerDialogAdapter.setCheck(position);
            tvSelect.setText(registerDialogAdapter.getItem(position));
            // Position maps to the "state" filter sent with the list request
            if (position == 0) {
                type = "0";
            } else if (position == 1) {
                type = "1";
            } else {
                type = "";
            }
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            pageIndex = 1;
            getList();
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; focusable true lets the popup
        // take touches, and outside touches then dismiss it.
        popupWindow = new PopupWindow(listView, -1, -2, true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("待发药");
        adapter = new WaitMedsAdapter(R.layout.item_wait_meds);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Refresh restarts from page 1, while load-more advances the page first; getList's
        // callbacks step pageIndex back if that page fails.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList();
            }
        });
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, hence the +1: month index 0 shows as 1月.
        tvTime.setText(String.format("%s月%s日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time = simpleDateFormat.format(calendar.getTime());
        Calendar startDate = Calendar.getInstance();
        // The picker range starts on January 1 (month 0, day 1) three years before the current
        // year.
        startDate.set(calendar.get(Calendar.YEAR) - 3, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // MONTH + 1 puts the end of the range one month after today, e.g. month index 4, day 15
        // gives month index 5, day 15.
        endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(activity, (date, v) -> {
            // Joda's month is one-based, so no +1 here, unlike the Calendar code above; setType
            // shows only the year, month and day wheels.
            DateTime dateTime = new DateTime(date);
            time = dateTime.toString("yyyy-MM-dd");
            pageIndex = 1;
            getList();
            tvYear.setText(String.format("%s", dateTime.getYear()));
            tvTime.setText(String.format("%s月%s日", dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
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
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        // The picker opens only on a tap of the day label; confirming it sets time and page 1
        // before calling getList.
        tvTime.setOnClickListener(v -> {
            if (null != pvTime) {
                pvTime.show(true);
            }
        });
        tvSelect.setOnClickListener(v -> {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.up_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawable, null);
            // Swaps in the up arrow and drops the list below the collapsing toolbar, 10 px lower;
            // the item handler in onCreate restores the down arrow.
            popupWindow.showAsDropDown(collapsingToolbarLayout, 0, 10);
        });
        // Passes the tapped item to the detail fragment under the key "item", opened for a result
        // with request code 1000.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WaitMedsItem item = (WaitMedsItem) adapter.getItem(position);
            if (null != item) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("item", item);
                startForResult(WaitMedicineDescFg.newInstance(map), 1000);
            }
        });
        // The first load goes through onRefresh, which resets pageIndex to 1 before getList runs.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register_manager, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens the search fragment as a sibling; the event is still handed to
        // super.
        if (item.getItemId() == R.id.search) {
            startBrotherFragment(SearchWaitMedicineFg.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wait_medicine_fg;
    }


    /**
     * Builds the request from the current filter state; name is always empty and isFygl always
     * true here.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pagesize);
        map.put("date", time);
        map.put("state", type);
        map.put("isFygl", true);
        map.put("name", "");
        // The page and a newly incremented sequence number are captured so each callback can check
        // through overtaken whether a later request has replaced this one.
        final int requestPage = pageIndex;
        final int seq = ++requestSeq;
        getData(ApiRetrofit.getInstance().getApiService().waitMedsList(map), false, new onResponse<PageEntity<WaitMedsItem>>() {
            @Override
            public void onSuccess(PageEntity<WaitMedsItem> data) {
                if (overtaken(seq, requestPage, refreshLayout)) {
                    return;
                }
                // Branches on the current pageIndex: page 1 replaces the list, later pages append
                // to it.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(null != data);
                    if (null != data) {
                        // total is kept so later load-more replies can tell when every record is
                        // shown.
                        total = data.getTotalRecord();
                        // A total of zero or less shows the empty-state layout and hides the list.
                        if (total <= 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(data.getRecord());
                    }
                } else if (null != data) {
                    // The no-more-data flag compares total with the size after this page is
                    // added.
                    adapter.addData(data.getRecord());
                    // E.g. total 25 with 20 rows shown and 5 added gives 25 == 25, so no more data
                    // is flagged; success is false only when the page came back empty.
                    refreshLayout.finishLoadMore(0, !data.getRecord().isEmpty(), total == adapter.getData().size());
                } else {
                    // A null later page rolls the index back, so the next load-more asks for the
                    // same page again.
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFail(String msg) {
                if (overtaken(seq, requestPage, refreshLayout)) {
                    return;
                }
                // A failed refresh keeps page 1; a failed load-more steps back one page. Both
                // finish calls run so whichever indicator is active stops.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
