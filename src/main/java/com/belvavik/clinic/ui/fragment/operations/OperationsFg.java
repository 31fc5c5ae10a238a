/*
 * Lists pending treatment items of one kind for a chosen day and completion status, with
 * pull-to-refresh and paged loading. The title, the date from the time picker and the status from
 * the drop-down popup are stored in fields. getList sends these together with the paging counters
 * to waitOPList. Each refresh, date change or status change resets pageIndex to 1 before calling
 * getList. Tapping a row opens OperationDescFg for a result. When it returns, onFragmentResult
 * copies the updated done count into the matching rows.
 */
package com.belvavik.clinic.ui.fragment.operations;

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
import com.belvavik.clinic.adapter.RegisterDialogAdapter;
import com.belvavik.clinic.adapter.WaitOperaionsAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WaitOperation;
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

public class OperationsFg extends LazyFragment {
    /**
     * The string passed here becomes opName. It is used both as the toolbar title and as the
     * "name" filter in every list request.
     */
    public static OperationsFg newInstance(String param) {
        OperationsFg instance = new OperationsFg();
        Bundle bundle = new Bundle();
        bundle.putString("posttype", param);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_operations;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    private String opName;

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

    @BindView(R.id.select)
    TextView tvSelect;

    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    private WaitOperaionsAdapter adapter;

    /**
     * time holds the selected day as yyyy-MM-dd, and type holds the status filter sent as
     * "status". type starts at "1", matching the second popup entry.
     */
    private String time;
    private String type = "1";
    private PopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            opName = getArguments().getString("posttype");
        }

        // Builds the status popup in onCreate, before any view exists. tvSelect is reached only
        // inside the click callback, which runs once the views are bound.
        final List<String> list = new ArrayList<>();
        list.add("已完成");
        list.add("未完成");

        final ListView listView = new ListView(activity);
        listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        listView.setDivider(null);
        final RegisterDialogAdapter adapter = new RegisterDialogAdapter(list, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawable, null);
            adapter.setCheck(position);
            tvSelect.setText(adapter.getItem(position));

            // Position 0 ("已完成") maps to status "0" and position 1 ("未完成") maps to "1".
            if (position == 0) {
                type = "0";
            } else if (position == 1) {
                type = "1";
            } else {
                type = "2";
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // A new filter starts again from the first page, so the success handler takes the
            // replace path rather than appending.
            pageIndex = 1;
            getList();
        });

        // The final true makes the popup focusable. Together with setOutsideTouchable, a tap
        // outside dismisses it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle(opName);

        adapter = new WaitOperaionsAdapter(R.layout.item_wait_meds);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Load-more advances pageIndex before requesting. Refresh resets it to 1. The failure
        // paths in getList undo a failed advance.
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

        Date d = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(d);
        final int year = instance.get(Calendar.YEAR);
        final int month = instance.get(Calendar.MONTH);
        final int day = instance.get(Calendar.DATE);
        tvYear.setText(String.valueOf(year));
        // Calendar.MONTH is zero-based, so 1 is added for display. The Joda values in the picker
        // callback are already one-based.
        tvTime.setText(String.format("%s月%s日", month + 1, day));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time = format.format(instance.getTime());

        // 可选范围：三年前的1月1日至下个月的今天
        Calendar startDate = Calendar.getInstance();
        // The range runs from January 1 three years back to the same day next month. month + 1
        // past December is 12, which Calendar's lenient default turns into January of the next
        // year.
        startDate.set(year - 3, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month + 1, day);

        // A confirmed pick becomes the new query date as yyyy-MM-dd. The list is reloaded from
        // page 1, and the year and month/day labels are redrawn.
        TimePickerView pvCustomTime = new TimePickerBuilder(activity, (date, v) -> {
            DateTime t = new DateTime(date);
            time = t.toString("yyyy-MM-dd");
            pageIndex = 1;
            getList();
            tvYear.setText(String.format("%s", t.getYear()));
            tvTime.setText(String.format("%s月%s日", t.getMonthOfYear(), t.getDayOfMonth()));
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(activity, R.color.white))//滚轮背景颜色
                .setDate(instance)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        tvTime.setOnClickListener((view) -> {
            if (pvCustomTime != null) {
                pvCustomTime.show(true);
            }
        });

        // The arrow is flipped to point up while the popup shows. The popup's item handler sets it
        // back to down.
        tvSelect.setOnClickListener((view) -> {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.up_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawable, null);
            popupWindow.showAsDropDown(collapsingToolbarLayout, 0, 10);
        });

        // Rows open the detail screen with request code 1000. The detail screen answers through
        // setFragmentResult with that same code.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WaitOperation item = (WaitOperation) adapter.getItem(position);
            if(item != null){
                HashMap<String,Object> tempMap = new HashMap<>();
                tempMap.put("item",item);
                startForResult(OperationDescFg.newInstance(tempMap),1000);
            }
        });

        // Triggers onRefresh, which makes the first request for page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register_manager, menu);
    }

    /**
     * The search action opens OperationsSearchFg for the same operation name.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            startBrotherFragment(OperationsSearchFg.newInstance(opName));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The patient name is always sent empty, so this screen never filters by patient. The rest of
     * the map comes from the current paging and filter fields.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pagesize);
        map.put("date", time);
        map.put("status", type);
        map.put("name", opName);
        map.put("patientname", "");

        // The page and a new sequence number are captured when the request is sent. Both callbacks
        // pass them to overtaken and drop the response when it returns true.
        final int requestPage = pageIndex;
        final int seq = ++requestSeq;
        getData(ApiRetrofit.getInstance().getApiService().waitOPList(map), false, new onResponse<PageEntity<WaitOperation>>() {
            @Override
            public void onSuccess(PageEntity<WaitOperation> result) {
                if (overtaken(seq, requestPage, refreshLayout)) {
                    return;
                }
                // The first page replaces the adapter data and sets total. A total of zero or less
                // swaps the list for the empty-state layout. A null result ends the refresh as
                // failed and keeps the old rows.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(result != null);
                    if (result != null) {
                        total = result.getTotalRecord();
                        if(total <= 0){
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(result.getRecord());
                    }
                } else {
                    if (result != null) {
                        adapter.addData(result.getRecord());
                        // The load-more call ends successful when the page had records. It marks
                        // no more data once the loaded rows equal total, e.g. 20 rows against a
                        // total of 20.
                        refreshLayout.finishLoadMore(0, !result.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // A null later page undoes the increment, so the next load-more asks for
                        // the same page again.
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
                // Both spinners are stopped because this path does not know whether a refresh or a
                // load-more failed. Only pages above 1 are rolled back.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Matches rows by id and copies only the done count from the returned item. Every row with
     * that id is updated, and the adapter is then redrawn. The cast assumes the adapter's data
     * list is an ArrayList.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(resultCode == 1000 && (data != null)){
            WaitOperation item = (WaitOperation)data.getSerializable("item");
            if(item != null){
                ArrayList<WaitOperation> dataList = (ArrayList<WaitOperation>)adapter.getData();
                for(int i=0;i<dataList.size();i++){
                    if(item.getId().equals(dataList.get(i).getId())){
                        dataList.get(i).setOpnum(item.getOpnum());
                    }
                }
                adapter.setNewData(dataList);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
