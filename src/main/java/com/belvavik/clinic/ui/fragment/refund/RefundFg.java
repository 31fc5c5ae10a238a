/*
 * Shows a paged list of registration-fee charges for one chosen day and state filter, and opens a
 * detail screen for a tapped charge. The day comes from a date picker and the state from a
 * dropdown popup. Either choice resets to the first page and calls getList, as do pull-to-refresh
 * and showing the fragment again, while load-more moves to the next page first. getList rebuilds
 * the shared request map from time, type and the inherited paging counters. Its callback replaces
 * the adapter data for the first page or appends for later pages, and returns early whenever
 * overtaken returns true for that request's sequence number.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvavik.clinic.adapter.ReFundAdapter;
import com.belvavik.clinic.adapter.RegisterDialogAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegFeeEntity;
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

public class RefundFg extends LazyFragment implements ReFundAdapter.ReFundItemClick {
    @BindView(R.id.select)
    TextView tvSelect;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time)
    TextView tvTime;
    @BindView(R.id.year)
    TextView tvYear;
    @BindView(R.id.collaps)
    CollapsingToolbarLayout collapsingToolbarLayout;
    private ReFundAdapter adapter;
    /**
     * Selected day as yyyy-MM-dd, sent as the date parameter; set to today in onLazyInitView and
     * replaced by each picker choice.
     */
    private String time;
    /**
     * Built in onCreate and shown by a tap on the select label; an item click dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * State filter sent as the state parameter: empty for dropdown position 0, "1" for position 1
     * and "0" for position 2.
     */
    private String type = "";
    /**
     * Reused for every request; getList overwrites all seven keys each call, so no value from an
     * earlier filter survives.
     */
    private Map<String, Object> map = new HashMap<>();

    public static RefundFg newInstance() {
        return new RefundFg();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register_manager, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startBrotherFragment(SearchRefundFg.newInstance());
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
        return R.layout.refund_fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("未结清");
        typeList.add("已结清");
        final ListView listView = new ListView(activity);
        listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        listView.setDivider(null);
        final RegisterDialogAdapter registerDialogAdapter = new RegisterDialogAdapter(typeList, activity);
        listView.setAdapter(registerDialogAdapter);
        // A choice restores the down arrow, marks the row as checked, copies its label to the
        // select text and maps the position to the state value.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Drawable drawableNew = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
            drawableNew.setBounds(0, 0, drawableNew.getMinimumWidth(), drawableNew.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawableNew, null);
            registerDialogAdapter.setCheck(position);
            tvSelect.setText(registerDialogAdapter.getItem(position));
            if (position == 0) {
                type = "";
            } else if (position == 1) {
                type = "1";
            } else if (position == 2) {
                type = "0";
            } else type = "";
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // A new filter starts again at page 1, so the result replaces the list instead of
            // being appended.
            pageIndex = 1;
            getList();
        });
        // The true argument makes the popup focusable, and together with outside-touchable this
        // lets a tap outside dismiss it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null checks skip the reload until onLazyInitView has created the adapter; otherwise
        // autoRefresh runs onRefresh, which reloads page 1.
        if (!hidden && adapter != null && refreshLayout != null) {
            refreshLayout.autoRefresh();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("收费退款");
        adapter = new ReFundAdapter(R.layout.refund_item, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; getList's callbacks undo this if that
                // page fails or comes back empty-handed.
                pageIndex++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                getList();
            }
        });
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so 1 is added to show the usual month number.
        tvTime.setText(String.format("%s月%s日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time = sdf.format(calendar.getTime());
        Calendar calendar1 = Calendar.getInstance();
        // Earliest selectable day is 1 January three years back: current year Y gives year Y−3,
        // month index 0, day 1.
        calendar1.set(calendar.get(Calendar.YEAR) - 3, 0, 1);
        Calendar calendar2 = Calendar.getInstance();
        // Month index plus one puts the latest selectable day a month after today, e.g. index 2
        // day 15 becomes index 3 day 15. Calendar is lenient by default, so index 11 plus one
        // rolls into January of the next year.
        calendar2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime;
        // Joda's getMonthOfYear is already 1-based, so unlike the initial label no 1 is added
        // here; the choice also reloads from page 1.
        pvTime = new TimePickerBuilder(activity, (date, v) -> {
            DateTime dateTime = new DateTime(date);
            time = dateTime.toString("yyyy-MM-dd");
            pageIndex = 1;
            getList();
            tvYear.setText(String.format("%s", dateTime.getYear()));
            tvTime.setText(String.format("%s月%s日", dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")//取消按钮文字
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
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setRangDate(calendar1, calendar2)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        tvTime.setOnClickListener(v -> {
            if (pvTime != null) {
                pvTime.show(true);
            }
        });
        tvSelect.setOnClickListener(v -> {
            // The up arrow marks the open popup, which drops below the collapsing toolbar with a
            // 10 px offset.
            Drawable drawableNew = ContextCompat.getDrawable(activity, R.drawable.up_arrow);
            drawableNew.setBounds(0, 0, drawableNew.getMinimumWidth(), drawableNew.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawableNew, null);
            popupWindow.showAsDropDown(collapsingToolbarLayout, 0, 10);
        });
        // The first load goes through onRefresh, so it uses page 1 and today's date.
        refreshLayout.autoRefresh();
    }

    /**
     * Called from refresh, load-more, the filter popup and the date picker, always after pageIndex
     * has been set for the wanted page.
     */
    private void getList() {
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pagesize);
        map.put("date", time);
        map.put("isFygl", false);
        map.put("state", type);
        map.put("doctor", "");
        map.put("name", "");
        // The page and sequence number are copied now because the fields can change before the
        // reply arrives.
        final int requestPage = pageIndex;
        final int seq = ++requestSeq;
        getData(ApiRetrofit.getInstance().getApiService().regFeeList(map), false, new onResponse<PageEntity<RegFeeEntity>>() {
            @Override
            public void onSuccess(PageEntity<RegFeeEntity> data) {
                if (overtaken(seq, requestPage, refreshLayout)) {
                    return;
                }
                // A first-page reply with null data reports a failed refresh and keeps the rows
                // already shown.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(data != null);
                    if (data != null) {
                        total = data.getTotalRecord();
                        // A total of zero or less swaps the list for the no-data layout; any
                        // positive total shows the list again.
                        if (total <= 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(data.getRecord());
                    }
                } else {
                    if (data != null) {
                        // The no-more flag is computed after addData, so it compares total with
                        // the count including this page. Success means the page returned at
                        // least one record.
                        adapter.addData(data.getRecord());
                        // For example, with total 25 and 20 rows shown, a 5-row page brings the
                        // count to 25 and marks that no more data remains.
                        refreshLayout.finishLoadMore(0, !data.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // Undoing the increment makes the next load-more ask for the same page
                        // again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (overtaken(seq, requestPage, refreshLayout)) {
                    return;
                }
                // A failed first page stays at 1; both finish calls run because either a refresh
                // or a load-more may be in progress.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });

    }

    @Override
    public void itemClick(RegFeeEntity item) {
        // Null items are ignored; the local map shadows the request map field, so request
        // parameters are untouched.
        if (item != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("item", item);
            startBrotherFragment(RefundDetailFg.newInstance(map));
        }
    }
}
