/*
 * Shows a daily revenue summary for a date range. On first display it requests the current
 * Monday-to-Sunday week. The popup date picker calls commitDays to query a custom range. Each
 * successful reply replaces valueList, sums the actual and expected amounts into two totals,
 * refills the list and redraws the bar chart. The needzero flag picks the chart type: while it is
 * true, two grouped series per day are drawn from sum_real and sum_lastreal; after any custom pick
 * it is false, and a single series labelled by month/day is drawn. Tapping a row opens
 * FormDayInfoActivity with that row's item.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.FormDaysAdapter;
import com.belvavik.clinic.entity.StatisticDayItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.FormDayInfoActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;
import com.belvavik.clinic.widget.BarChartMarkView;
import com.belvavik.clinic.widget.DaysSelectPopView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日结表
 */
public class FormDaysFg extends LazyFragment implements OnChartValueSelectedListener, View.OnClickListener, DaysSelectPopView.DaysSelectPop {

    /**
     * 默认时间为本周
     */

    // 实收
    @BindView(R.id.total_money)
    TextView total_money;
    // 应收
    @BindView(R.id.should_money)
    TextView should_money;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.times_arrow)
    ImageView times_arrow;
    @BindView(R.id.times_tv)
    TextView times_tv;
    @BindView(R.id.f_scroll)
    ScrollView f_scroll;
    @BindView(R.id.prop_layout)
    RelativeLayout prop_layout;
    @BindView(R.id.f_layout)
    LinearLayout f_layout;

    private XAxis xAxis;                //X-axis 轴线
    private YAxis leftAxis;             //左侧 Y 轴线
    private YAxis rightAxis;            //右侧 Y 轴线
    private Legend legend;              //最下方 caption 部分绘制
    private LimitLine limitLine;

    private FormDaysAdapter adapter;

    private int mScreenWidth; //屏幕宽
    /**
     * Set to the full screen width in onCreate and handed to the popup view as its width.
     */
    private int item_width;
    /**
     * The X axis minimum as it stands when initBarChart runs, before either showBarChart overrides
     * it.
     */
    float defultx;

    /**
     * Created once in onCreate around daysSelectPopView and reused for every open; it is not
     * focusable.
     */
    private PopupWindow popupWindow;
    private DaysSelectPopView daysSelectPopView;

    /**
     * Rows of the latest successful reply. List taps index into it by position, so it must stay in
     * the same order as the adapter's rows.
     */
    List<StatisticDayItem> valueList;

    /**
     * Range of the current request as yyyy-MM-dd strings. commitDays overwrites them with the
     * picker's values as given, even when begin is later than end.
     */
    String begin="",end="";
    /**
     * True only until the first commitDays. It is sent to the server with each request and selects
     * the grouped two-series chart.
     */
    boolean needzero = true;

    public static FormDaysFg newInstance() {
        return new FormDaysFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the screen width from the activity's display, so onCreate needs the fragment
        // already attached to an activity.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels; //获取屏幕的宽
        item_width = mScreenWidth;
        daysSelectPopView = new DaysSelectPopView(_mActivity, item_width, this);
        popupWindow = new PopupWindow(daysSelectPopView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_form_days;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void backClick() {
        // Back first only closes a visible soft keyboard and stops there. A second back dismisses
        // an open popup and then hands over to the activity.
        if (isKeyBordShow) {
            hideSoftInput();
            return;
        }
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        _mActivity.onBackPressed();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        times_tv.setOnClickListener(this);
        times_arrow.setOnClickListener(this);
        // The chart stays hidden until a result arrives. The success callback makes it visible.
        barChart.setVisibility(View.INVISIBLE);
        // Chart styling is applied once here. Each reply only swaps the data, formatters and
        // viewport scale.
        initBarChart(barChart);
        valueList = new ArrayList<>();
        adapter = new FormDaysAdapter(_mActivity);
        list_view.setAdapter(adapter);

        // Finds the Monday and Sunday of the week containing today. Both keep today's time of day,
        // but only their date part is formatted.
        Calendar calendar = Calendar.getInstance();
        Date date= calendar.getTime();
        Date first = getFirstDayOfWeek(date);
        Date last = getLastDayOfWeek(date);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        begin = df.format(first);
        end = df.format(last);
        // Dashes become slashes only in the label; begin and end keep the dash form that is sent
        // to the server.
        String times = begin.replace("-","/")+" - "+end.replace("-","/");
        times_tv.setText(times);

        initDaysForm(begin,end,needzero);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into valueList because the adapter was filled from it
                // in the same order.
                StatisticDayItem item = valueList.get(position);
                if (item!=null){
                    Intent intent = new Intent(_mActivity, FormDayInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获得某天所在周的星期一日期
     * @param date
     * @return
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        // Monday must be the first day before DAY_OF_WEEK is set. Then a Sunday input moves back
        // six days to its Monday, instead of forward as in a Sunday-first week.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    /**
     * 获得某天所在周的星期日日期
     * @param date
     * @return
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // MONDAY plus 6 is past the last DAY_OF_WEEK constant. The default lenient Calendar
        // resolves it as six days after that Monday, the Sunday that ends the week.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        return c.getTime();
    }

    private void initDaysForm(String times,String end,boolean zero) {
        // Requests daily rows from times to end, with the zero flag, through the inherited
        // getData. On failure only the message is shown, and the previous rows, totals and chart
        // stay on screen.
        getData(ApiRetrofit.getInstance().getApiService().daysStatistic(times,end,zero), false, new onResponse<List<StatisticDayItem>>() {
            @Override
            public void onSuccess(List<StatisticDayItem> data) {
                // An empty reply, a range without records, empties the rows, totals and chart.
                if (data != null) {
                    if (valueList!=null){
                        valueList.clear();
                    }
                    valueList.addAll(data);
                    barChart.setVisibility(View.VISIBLE);
                    // The totals are BigDecimal values built from the amount strings, so decimal
                    // amounts add exactly. A null or empty amount counts as 0.
                    BigDecimal reals = new BigDecimal(String.valueOf(0));//实收合计
                    BigDecimal reces = new BigDecimal(String.valueOf(0));//应收合计
                    for (int i = 0; i < valueList.size(); i++) {
                        StatisticDayItem item = valueList.get(i);
                        String real = item.getSum_real();//实收
                        String rece = item.getSum_rece();//应收
                        if (real==null||"".equals(real)){
                            real = "0";
                        }
                        if (rece==null||"".equals(rece)){
                            rece = "0";
                        }
                        BigDecimal realB = new BigDecimal(real);
                        BigDecimal receB = new BigDecimal(rece);
                        reals = reals.add(realB);
                        reces = reces.add(receB);
                    }
                    // Example: rows of 10.005 and 2 sum to 12.005, which shows as 12.01 after
                    // HALF_UP rounding to two places.
                    String real = reals.setScale(2,RoundingMode.HALF_UP).toString();
                    String rece = reces.setScale(2,RoundingMode.HALF_UP).toString();
                    total_money.setText(real);
                    should_money.setText(rece);
                    adapter.clear();
                    adapter.addAll(valueList);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                    // zero is the flag this request was sent with, not the current value of
                    // needzero. So a reply always matches the chart type it was requested for.
                    if (zero){
                        prop_layout.setVisibility(View.VISIBLE);
                        LinkedHashMap<String, List<Float>> linkedHashMap = new LinkedHashMap<>();
                        List<String> dates = new ArrayList<>();
                        List<Float> values1 = new ArrayList<>();
                        List<Float> values2 = new ArrayList<>();
                        // Index 0 goes to the first map entry (sum_real) and index 1 to the second
                        // (sum_lastreal), because the LinkedHashMap keeps insertion order.
                        List<Integer> colors = Arrays.asList(new Integer[]{getResources().getColor(R.color.msg_start),
                                                                            getResources().getColor(R.color.chart_color)});
                        for (int i = 0; i < valueList.size(); i++) {
                            StatisticDayItem info = valueList.get(i);
                            // Labels here are weekday names from getWeek, so they repeat if the
                            // reply spans more than one week.
                            dates.add(getWeek(info.getOrderdate()));
                            String dayvalue = info.getSum_real();
                            if (dayvalue==null||"".equals(dayvalue)){
                                dayvalue = "0";
                            }
                            values1.add(Float.parseFloat(dayvalue));
                            String lastvalue = info.getSum_lastreal();
                            if (lastvalue==null||"".equals(lastvalue)){
                                lastvalue = "0";
                            }
                            values2.add(Float.parseFloat(lastvalue));
                        }
                        linkedHashMap.put("本周", values1);
                        linkedHashMap.put("上周", values2);
                        showBarChart(dates,linkedHashMap,colors);
                    }else {
                        prop_layout.setVisibility(View.INVISIBLE);
                        List<String> dates = new ArrayList<>();
                        List<Float> values = new ArrayList<>();
                        Integer color = getResources().getColor(R.color.msg_start);
                        for (int i = 0; i < valueList.size(); i++) {
                            StatisticDayItem info = valueList.get(i);
                            String date = info.getOrderdate();
                            // Characters 5 and 6 are the month and 8 onward the day, so a
                            // yyyy-MM-dd date becomes MM/dd.
                            dates.add(date.substring(5,7)+"/"+date.substring(8,date.length()));

                            String dayvalue = info.getSum_real();
                            if (dayvalue==null||"".equals(dayvalue)){
                                dayvalue = "0";
                            }
                            values.add(Float.parseFloat(dayvalue));
                        }
                        // The data set name only reaches the legend, which initBarChart disables,
                        // so the name is never drawn.
                        showBarChart(dates,values,"净资产收益率（%）",color);
                    }
                    // The scroll to the top is posted so it runs after the list and chart changes
                    // above have been laid out.
                    f_scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            f_scroll.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            }

            @Override
            public void onFail(String info) {
                showMsgInfo(info);
            }
        });
    }

    /**
     * 初始化柱状图
     * @param barChart
     */
    private void initBarChart(BarChart barChart) {
        // Sets chart styling that holds for both chart types: a white background, no borders or
        // shadows, and the X axis at the bottom. It also caches the axes and legend in fields that
        // both showBarChart methods use later.
        barChart.setBackgroundColor(Color.WHITE); //白色背景色

        //是否展示网格线
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        //是否显示边框
        barChart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);

        //显示动画
        barChart.animateY(1000, Easing.EasingOption.Linear);
        barChart.animateX(1000, Easing.EasingOption.Linear);

        xAxis = barChart.getXAxis();
        // Read before any data is set, so this is the chart's own default minimum rather than a
        // value from either showBarChart.
        defultx = xAxis.getAxisMinimum();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // 最小的间隔，不设置的话会有重复

        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();

        xAxis.setDrawAxisLine(false);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);

        //禁止左侧 Y 轴的所有展示
        leftAxis.setEnabled(false);
        xAxis.setDrawGridLines(false); //是否在柱状图中显示Y轴方向上的网格线
        // Dash length 10, gap 10, phase 0, for the right axis grid lines that the chart keeps.
        rightAxis.enableGridDashedLine(10f, 10f, 0f); //右侧 Y 轴网格线设为虚线

        //得到最下方的 caption 部分用来设置显示或者不显示
        legend = barChart.getLegend();
        //形状
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        //显示位置
        //在图表之外的最下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend styling above is kept, but the legend is disabled, so none of it is drawn.
        legend.setEnabled(false);
    }

    /**
     * 自定义条形图的提示
     */
    public void setMarkerView(){
        // The marker takes the X axis formatter in place at call time. So this must run after a
        // showBarChart has installed its formatter, as both of them do just before calling it.
        BarChartMarkView mv = new BarChartMarkView(_mActivity, xAxis.getValueFormatter());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.invalidate();
    }

    private void initBarDataSet(BarDataSet dataSet, int color){
        // Integer division before the float conversion: 13 rows give 1.0 and 6 rows give 0.0.
        float width = valueList.size()/7;
        dataSet.setColor(color);
        dataSet.setFormLineWidth(width);
        dataSet.setFormSize(15.f);
        dataSet.setDrawValues(false);
    }

    /**
     * 显示单组数据
     * @param values
     * @param barName
     */
    public void showBarChart(List<String> dates, List<Float> values, String barName,int color) {
        // Bar i sits at x = i with height values.get(i). The axis runs from -0.3 to dates.size(),
        // so the first bar, 1/3 wide and centered on 0, has a margin on its left.
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) { //循环设置数据
            BarEntry entry = new BarEntry(i, values.get(i));
            barEntries.add(entry);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, barName);

        initBarDataSet(barDataSet,color);

        xAxis.setAxisMinimum(-0.3f);
        xAxis.setAxisMaximum(dates.size());
        xAxis.setCenterAxisLabels(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis maximum equals dates.size(), so a label asked for at that value is
                // empty. Math.abs maps small negative values such as -0.3 to index 0.
                if (value>=dates.size()){
                    return "";
                }
                return dates.get((int) Math.abs(value));
            }
        });

        BarData barData = new BarData(barDataSet);

        barData.setBarWidth(1f/3); // 设置柱子宽度

        barChart.setData(barData);

        Matrix matrix = new Matrix();
        // About seven days fit across the screen width: 14 days scale the view by 2.
        matrix.postScale(valueList.size()/7f, 1f);
        // refresh replaces the viewport matrix, so each new reply resets any earlier zoom or pan
        // to this scale.
        barChart.getViewPortHandler().refresh(matrix, barChart, false);

        setMarkerView();

    }


    /**
     * 显示多个数据对比
     * @param dates 分组的横坐标集合
     * @param values 数据
     * @param colors 颜色
     */
    public void showBarChart(List<String> dates, LinkedHashMap<String, List<Float>> values,
                                  @ColorRes List<Integer> colors) {
        List<IBarDataSet> barDataSets = new ArrayList<>();

        // count walks the colors list in map order, so colors needs at least one entry per series
        // in values.
        int count = 0;
        for (Map.Entry<String, List<Float>> entry : values.entrySet()) {
            String barName = entry.getKey();
            List<Float> value = entry.getValue();

            List<BarEntry> barEntries = new ArrayList<>();

            for (int i = 0; i < value.size(); i++) { //循环设置数据
                BarEntry entry1 = new BarEntry(i, value.get(i));
                barEntries.add(entry1);
            }

            // Series are left unnamed; their names in the map are not used by the chart.
            BarDataSet barDataSet = new BarDataSet(barEntries, "");

            initBarDataSet(barDataSet,colors.get(count));

            barDataSets.add(barDataSet);
            count++;
        }

        // With centered labels and the axis from 0 to dates.size(), each label sits under the
        // middle of its group.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(dates.size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index inside dates for any axis value. dates is never empty
                // here because a reply with needzero holds a row for every day.
                return dates.get((int) Math.abs(value)%dates.size());
            }
        });
        // The right axis shows whole numbers truncated toward zero, so 12.9 shows as 12. This
        // formatter stays in place for later single-series charts, since the other showBarChart
        // never replaces it.
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return ""+(int)value;
            }
        });
        BarData barData = new BarData(barDataSets);

        // Group width is groupSpace plus the series count times barWidth, so 0.3 + 2 × 0.35 = 1.0
        // for two series, and 1.0 for any count. groupBars then moves group i to span x from i to
        // i + 1, replacing the x = i set above, which fits the axis range 0 to dates.size().
        float groupSpace = 0.3f;
        float barWidth = 0.7f/values.size();
        barData.setBarWidth(barWidth);
        barData.groupBars(0, groupSpace, 0);

        barChart.setData(barData);

        Matrix matrix = new Matrix();
        matrix.postScale(valueList.size()/7f, 1f);
        barChart.getViewPortHandler().refresh(matrix, barChart, false);

        setMarkerView();

    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    @Override
    public void onClick(View view) {
        // Both the range text and its arrow open the popup below f_layout, 1 px down, unless it is
        // already showing.
        switch (view.getId()) {
            case R.id.times_tv:
            case R.id.times_arrow:
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(f_layout, 0, 1);
                }
                break;
        }
    }

    /**
     * 根据日期获取星期几
     * @param date
     * @return
     */
    private String getWeek(String date) {
        // If parsing fails, cal keeps the current date, so the label becomes today's weekday
        // instead of empty.
        String week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch matches a parsed
        // date.
        if(cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "周日";
        }
        if(cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "周一";
        }
        if(cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "周二";
        }
        if(cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "周三";
        }
        if(cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "周四";
        }
        if(cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "周五";
        }
        if(cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "周六";
        }
        return week;
    }

    @Override
    public void commitDays(String begin, String end) {
        // Called by the popup with the picked range. It closes the popup and switches needzero off
        // for all later requests, so the single-series chart is used from now on.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        this.begin = begin;
        this.end = end;

        needzero = false; //不显示

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date start = null;//自己输入的开始、结束时间
        Date stop = null;

        try {
            start = df.parse(this.begin);
            stop = df.parse(this.end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If begin is later than end, the two are swapped for both the label and the request,
        // while the begin and end fields keep the order as picked.
        if (start.getTime() > stop.getTime()) { //如果开始时间 大于 结束时间
            String times = end.replace("-","/")+" - "+begin.replace("-","/");
            times_tv.setText(times);
            initDaysForm(this.end,this.begin,needzero);
        }else {
            String times = begin.replace("-","/")+" - "+end.replace("-","/");
            times_tv.setText(times);
            initDaysForm(this.begin,this.end,needzero);
        }

    }
}
