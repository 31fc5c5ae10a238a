/*
 * Shows month-by-month statistics for a chosen range of months as a line chart of each month's
 * sum_real, a list of the returned items, and summed sum_real and sum_rece figures. On lazy view
 * setup it configures the chart, sets the range to the six months ending now and requests data
 * through initDaysForm. A successful response refills valueList, the totals, the list adapter and
 * the chart through showLineChart. Tapping the range text or its arrow drops down a month picker,
 * whose commitMonths callback stores the new range, orders it earliest-first and requests again.
 * valueList is shared by the list's click handler, the chart scaling and the totals.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.FormMonthsAdapter;
import com.belvavik.clinic.entity.StatisticMonthItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.FormMonthInfoActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;
import com.belvavik.clinic.widget.LineChartMarkView;
import com.belvavik.clinic.widget.MonthsSelectPopView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Describe: 报表 按月统计
 */

public class FormMonthsFg extends LazyFragment implements MonthsSelectPopView.MonthsSelectPop, View.OnClickListener {

    @BindView(R.id.line_chart)
    LineChart line_chart;
    @BindView(R.id.times_tv)
    TextView times_tv;
    @BindView(R.id.times_arrow)
    ImageView times_arrow;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.should_money)
    TextView should_money;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.f_layout)
    LinearLayout f_layout;

    /**
     * Holds the last successful response in server order and is refilled only in onSuccess; list
     * positions and chart x values are both indexes into it.
     */
    private List<StatisticMonthItem> valueList;//报表数据

    /**
     * Current range as "yyyy-MM" strings, kept in the order picked; commitMonths may send them to
     * the request swapped but never stores the swap.
     */
    String begin = "",end = "";
    /**
     * Sent as the third request argument: true for the first load, set to false by commitMonths
     * and never set back to true.
     */
    boolean needzero = true;

    private XAxis xAxis;
    private YAxis leftYAxis, rightYaxis;
    private Legend legend;
    private LimitLine limitLine;

    private MonthsSelectPopView monthsSelectPopView;
    private PopupWindow popupWindow;

    private FormMonthsAdapter adapter;

    private int mScreenWidth;//屏幕宽度

    /**
     * Set to the full screen width in onCreate and passed to MonthsSelectPopView as its item
     * width.
     */
    private int item_width;// pop  item 宽

    public static FormMonthsFg newInstance() {
        return new FormMonthsFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display width is read before any view exists, so the popup is built once here and
        // reused; onClick and backClick only show or dismiss it.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        item_width = mScreenWidth;
        monthsSelectPopView = new MonthsSelectPopView(_mActivity, item_width, this);
        // The popup is full width, wraps its height and is created non-focusable;
        // setOutsideTouchable lets a tap outside it close it.
        popupWindow = new PopupWindow(monthsSelectPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void backClick() {
        // While the soft keyboard is up, back only hides it and the activity is not asked to go
        // back.
        if (isKeyBordShow){
            hideSoftInput();
        }else {
            // The picker is dismissed first so it is not left showing over the window being left.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            _mActivity.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_form_months;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // valueList and the chart axes must exist before initDaysForm runs, because its success
        // callback fills valueList and showLineChart sets a formatter on xAxis, which initBarChart
        // assigns.
        valueList = new ArrayList<>();
        initBarChart(line_chart);
        times_tv.setOnClickListener(this);
        times_arrow.setOnClickListener(this);

        adapter = new FormMonthsAdapter(_mActivity);
        list_view.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        Date select =  calendar.getTime();
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM");

        // Default range is six months back through the current month, e.g. a current month of
        // March gives September of the previous year to March.
        Date start_time = getBegin(select);
        begin = yearSdf.format(start_time);
        end = yearSdf.format(select);
        SimpleDateFormat yearSdf2 = new SimpleDateFormat("yyyy年MM月");
        String b = yearSdf2.format(start_time);
        String e = yearSdf2.format(select);
        String time = b + "-" + e;
        times_tv.setText(time);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes valueList directly; it matches the adapter's rows because
                // onSuccess fills both from the same result in the same order.
                StatisticMonthItem  item = valueList.get(position);
                if (item != null){
                    Intent intent = new Intent(_mActivity, FormMonthInfoActivity.class);
                    Bundle bundle=new Bundle();
                    // The whole item goes to FormMonthInfoActivity as a Serializable extra under
                    // the key "item".
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //初始化表格数据  包含请求数据
        initDaysForm(begin, end, needzero);
    }

    /**
     * Six months before: February gives August of the year before. A day past the end of that
     * month becomes its last day, so August 31 gives February, not March.
     */
    public static Date getBegin(Date currentDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.MONTH, -6);
        return c.getTime();
    }

    /**
     * 初始化按月表单
     */
    private void initDaysForm(String b, String e, boolean needZero) {
        getData(ApiRetrofit.getInstance().getApiService().monthsStatistic(b, e, needZero), false, new onResponse<List<StatisticMonthItem>>() {
            @Override
            public void onSuccess(List<StatisticMonthItem> result) {
                // An empty result, a range without records, empties the list, totals and chart.
                if (null != result) {
                    if (null != valueList)valueList.clear();
                    valueList.addAll(result);
                    // Totals are summed as BigDecimal built from each int's string; for two months
                    // with sum_real 120 and 80 and sum_rece 150 and 90, total_money shows "200"
                    // and should_money "240".
                    BigDecimal total = new BigDecimal(String.valueOf(0));
                    BigDecimal should = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < valueList.size(); i++) {
                        StatisticMonthItem item = valueList.get(i);
                        int sum_real = item.getSum_real();
                        int sum_rece = item.getSum_rece();
                        BigDecimal totalBig = new BigDecimal(String.valueOf(sum_real));
                        BigDecimal shouldBig = new BigDecimal(String.valueOf(sum_rece));
                        total = total.add(totalBig);
                        should = should.add(shouldBig);
                    }

                    String str_total = total.toString();
                    String str_should = should.toString();
                    total_money.setText(str_total);
                    should_money.setText(str_should);
                    adapter.clear();
                    adapter.addAll(valueList);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                    showLineChart(valueList, "我的收益", R.color.msg_start);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only a message is shown; the list, totals and chart keep the previous
                // range's data even though times_tv already shows the new range.
                showMsgInfo(msg);
            }
        });
    }

    private void initBarChart(LineChart mLineChart) {
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);

        Description description = new Description();
        description.setEnabled(false);//描述
        mLineChart.setDescription(description);
        //设置XY轴动画效果
        mLineChart.animateY(2500, Easing.EasingOption.Linear);
        mLineChart.animateX(2500, Easing.EasingOption.Linear);

        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setPinchZoom(true);

        //获取x轴
        xAxis = mLineChart.getXAxis();

        leftYAxis = mLineChart.getAxisLeft();
        rightYaxis = mLineChart.getAxisRight();

        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);

        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10, 10, 0);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Minimum 0 and granularity 1 keep x labels on whole numbers, matching the entry x values
        // 0 to n-1 that showLineChart uses as list indexes.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.second_color));


        //Y轴最小值
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);

        //图例
        legend = mLineChart.getLegend();

        //设置显示类型
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);

        //显示位置左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        //是否绘制在图表里面
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend is disabled here, so the form, size and placement set above are kept but not
        // drawn.
        legend.setEnabled(false);

        // Shown while no data has been set, which is the case until the first successful response.
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.second_color));

        mLineChart.invalidate();
    }

    /**
     * 设置曲线的显示样式
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置曲线填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // Circles and values are turned off, so the circle color, radius, hole and value text size
        // set above have no visible effect while these stay off.
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        // A null mode falls back to cubic Bezier; showLineChart always passes CUBIC_BEZIER itself.
        if (mode == null) {
            //默认平滑曲线显示
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    /**
     * 显示折线
     */
    public void showLineChart(final List<StatisticMonthItem> dataList, String name, int color) {
        // Each list index becomes the x value and that month's sum_real the y value; the x-axis
        // formatter maps the index back to the item's orderdate.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            int sum_real = dataList.get(i).getSum_real();
            //数据
            Entry entry = new Entry(i, sum_real);
            entries.add(entry);
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps out-of-range axis values inside the list; an empty list has no
                // entries to label. A "yyyy-MM" orderdate becomes "yy/MM" once the first two
                // characters are dropped.
                String orderdate = dataList.get(((int) value) % dataList.size()).getOrderdate().replace("-", "/");
                return orderdate.substring(2, orderdate.length());
            }
        });

        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, name);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.CUBIC_BEZIER);

        //显示的时候是按照多少条曲线来显示的
        LineData lineData = new LineData(lineDataSet);
        line_chart.setData(lineData);

        Matrix m = new Matrix();
        // Horizontal zoom: up to six items stay unscaled at factor 1; more are stretched by size /
        // 5 in integer division, e.g. 7 items give 1, 12 give 2, 15 give 3, and the user drags to
        // see the rest. It reads valueList, which is the same list onSuccess passes in.
        float a = (valueList != null && (valueList.size()>6)) ? valueList.size() / 5 : 1;
        m.postScale(a, 1f);
        // Applies the zoom matrix to the chart's viewport without invalidating; setMarkerView
        // invalidates the chart afterwards.
        line_chart.getViewPortHandler().refresh(m, line_chart, false);

        setMarkerView();
    }

    public void setMarkerView() {
        // The marker reuses the x-axis formatter so points are labelled with the same "yy/MM"
        // text; a new marker is built on every showLineChart call.
        LineChartMarkView mv = new LineChartMarkView(_mActivity, xAxis.getValueFormatter());
        mv.setChartView(line_chart); // 设置当前图表
        line_chart.setMarker(mv);
        line_chart.invalidate();
    }


    @Override
    public void commitMonths(String b, String e) {
        if (null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        begin = b;
        end = e;
        // From here on every request sends false, including any later picks.
        needzero = false;

        DateFormat yearSdf = new SimpleDateFormat("yyyy-MM");
        DateFormat yearSdf2 = new SimpleDateFormat("yyyy年MM月");
        Date begin_time = null,end_time = null;
        try {
            begin_time = yearSdf.parse(begin);
            end_time = yearSdf.parse(end);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        long b_l = begin_time.getTime();
        long e_l = end_time.getTime();
        String str_begin = yearSdf2.format(begin_time);
        String str_end = yearSdf2.format(end_time);

        // A range picked backwards is flipped so the label and the request both go earliest-first,
        // e.g. picking a later month as begin shows the end month first and requests from it,
        // while the fields keep the order picked.
        if (b_l > e_l) {
            String time = str_end + " - " + str_begin;
            times_tv.setText(time);
            //开始时间晚于结束时间时交换
            initDaysForm(end, begin, needzero);
        } else {
            String time = str_begin + " - " + str_end;
            times_tv.setText(time);
            initDaysForm(begin, end, needzero);
        }
    }

    @Override
    public void onClick(View v) {
        // The text and the arrow open the same picker below f_layout, 1 px down; an already
        // showing popup is left as it is.
        switch (v.getId()) {
            case R.id.times_tv:
                if (null != popupWindow) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(f_layout, 0, 1);
                    }
                }
                break;
            case R.id.times_arrow:
                if (null != popupWindow) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(f_layout, 0, 1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
