/*
 * Shows statistics for one month. The intent extra "item" supplies the starting month. Its
 * orderdate becomes a label such as "2019年03月", which is put in times_tv and sent to
 * statMonthInfo. A successful reply fills every text figure and a six-slice pie chart, and a null
 * reply puts "--" in every figure. A full-width MonthSelectPopView popup, opened from the label or
 * its arrow, reports a pick through commitMonth, which runs the same label-and-request path.
 * shownMonth keeps the last label that loaded, and onError puts it back when a request fails.
 */
package com.belvavik.clinic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StatisticMonthItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.MonthSelectPopView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own MonthSelectPop listener, so the popup view built in onCreate calls commitMonth
 * here. The View.OnClickListener onClick is empty; each clickable view gets its own anonymous
 * listener instead.
 */
public class FormMonthInfoActivity extends BaseActivity implements View.OnClickListener,MonthSelectPopView.MonthSelectPop {

    @BindView(R.id.pc_chart)
    PieChart pc_chart;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.times_tv)
    TextView times_tv;
    @BindView(R.id.times_arrow)
    ImageView times_arrow;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.prop_tv)
    TextView prop_tv;
    @BindView(R.id.should_m)
    TextView should_m;
    @BindView(R.id.gua_m)
    TextView gua_m;
    @BindView(R.id.cut_m)
    TextView cut_m;
    @BindView(R.id.money_item)
    TextView money_item;
    @BindView(R.id.bank_item)
    TextView bank_item;
    @BindView(R.id.ali_item)
    TextView ali_item;
    @BindView(R.id.wx_item)
    TextView wx_item;
    @BindView(R.id.balance_item)
    TextView balance_item;
    @BindView(R.id.back_item)
    TextView back_item;
    @BindView(R.id.nums_item)
    TextView nums_item;
    @BindView(R.id.f_layout)
    LinearLayout f_layout;
    /**
     * Built in onCreate with the full screen width and this activity as its callback.
     */
    MonthSelectPopView monthSelectPopView;
    /**
     * Both hold the screen width in pixels, read once in onCreate. For example, a 1080-pixel-wide
     * display gives 1080 for each.
     */
    private int mScreenWidth, item_width;

    /**
     * Created in onCreate and shown below times_tv. It is dismissed before finish and again in
     * onDestroy, so its window does not stay attached after the activity goes.
     */
    private PopupWindow popupWindow;
    /**
     * Label of the last month whose request succeeded. It is null until the first success and is
     * read only by onError.
     */
    private String shownMonth;

    /**
     * Starts as the intent's item, then each successful response replaces it, even when that
     * response is null.
     */
    private StatisticMonthItem info;


    /**
     * Activity页面出现时 需要实例化的控件
     */
    @Override
    protected void initView() {
        // The extra is optional. Without it, or with a null item, no label is set and no request
        // starts, so the chart keeps its no-data text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            info = (StatisticMonthItem) extras.getSerializable("item");
        }
        if(info != null){
            // orderdate needs at least five characters or substring throws. The character at index
            // 4 is dropped as a separator, so "2019-03" becomes "2019年03月", and this formatted
            // label, not the raw date, is what the request sends.
            String timK = info.getOrderdate();
            String tim = timK.substring(0, 4) + "年" + timK.substring(5, timK.length()) + "月";
            times_tv.setText(tim);
            initMonthsInfo(tim);
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an open picker first so its window is not left behind when the activity
                // finishes.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
        times_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens only when the popup is hidden, so a tap while it is showing does nothing.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(times_tv, 0, 1);
                }
            }
        });
        // The arrow anchors the popup to times_tv rather than to itself, so both taps drop it in
        // the same place.
        times_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(times_tv, 0, 1);
                }
            }
        });
        // Sets chart styling only; slices are added later by showPieChart.
        initPiChart(pc_chart);
    }

    /**
     * 按屏幕宽度创建月份选择弹窗
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        item_width = mScreenWidth;
        // The popup view is given the full screen width as its item width.
        monthSelectPopView = new MonthSelectPopView(this, item_width, this);
        // Width matches the parent and height follows the content; the false argument keeps the
        // popup from taking focus.
        popupWindow = new PopupWindow(monthSelectPopView,
                ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a picker that is still open before the activity is torn down.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取页面的布局文件
     *
     * @return
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fg_form_months_desc;
    }

    /**
     * 点击事件调用
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen requests its data directly through getData in initMonthsInfo.
        return null;
    }

    private void initPiChart(PieChart pieChart) {
        Description description = new Description();
        description.setEnabled(false);//不显示描述
        pieChart.setDescription(description);
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);//不显示图例

        //比例图表
        pieChart.setDrawSliceText(false);//设置比例图上不显示文字
        pieChart.setTransparentCircleAlpha(255);//设置中间半透明圆的透明度
        pieChart.setTransparentCircleRadius(30f);//设置中间半透明圆的半径
        // This text replaces the slices for as long as the chart has no data set.
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextColor(getResources().getColor(R.color.second_color));
        pieChart.invalidate();
    }

    /**
     * 饼状图展示
     */
    private void showPieChart(StatisticMonthItem info1) {
        // Both branches build the same six entries in the same order: sum_payment2, 1, 4, 3, 5,
        // then sum_hk. The colors list is matched to them by position, so the first color goes to
        // sum_payment2 and the last to sum_hk. Reordering one list without the other swaps the
        // colors.
        if (info1 != null) {
            float bank_num,
                    cash_num ,
                    wechat_num ,
                    ali_num ,
                    cined_num ,
                    back_num ;
            bank_num = info1.getSum_payment1();
            cash_num = info1.getSum_payment2();
            wechat_num = info1.getSum_payment3();
            ali_num = info1.getSum_payment4();
            cined_num = info1.getSum_payment5();
            back_num = info1.getSum_hk();

            List<PieEntry> entryList = new ArrayList<>();
            // Entry labels are field names, but slice text and the legend are turned off in
            // initPiChart, so they never appear on screen.
            entryList.add(new PieEntry(cash_num, "sum_payment2"));
            entryList.add(new PieEntry(bank_num, "sum_payment1"));
            entryList.add(new PieEntry(ali_num, "sum_payment4"));
            entryList.add(new PieEntry(wechat_num, "sum_payment3"));
            entryList.add(new PieEntry(cined_num, "sum_payment5"));
            entryList.add(new PieEntry(back_num, "sum_hk"));
            //饼状图颜色数据

            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#7ea7e9"));
            colors.add(Color.parseColor("#7ee7e9"));
            colors.add(Color.parseColor("#009FE8"));
            colors.add(Color.parseColor("#4CCA85"));
            colors.add(Color.parseColor("#7ED0E9"));
            colors.add(Color.parseColor("#4F8DCF"));

            //饼状图数据集合对象
            PieDataSet pieDataSet = new PieDataSet(entryList, "");
            pieDataSet.setColors(colors);//设置每个数据的颜色
            //饼状图实例化
            PieData pieData = new PieData(pieDataSet);
            pieData.setDrawValues(false);//不绘制数值
            pc_chart.setData(pieData);
            pc_chart.invalidate(); // refresh
        }else {
            // A null item still sets data, with six zero-valued entries, instead of leaving the
            // previous month's slices in place.
            List<PieEntry> entryList = new ArrayList<>();
            entryList.add(new PieEntry(0, "sum_payment2"));
            entryList.add(new PieEntry(0, "sum_payment1"));
            entryList.add(new PieEntry(0, "sum_payment4"));
            entryList.add(new PieEntry(0, "sum_payment3"));
            entryList.add(new PieEntry(0, "sum_payment5"));
            entryList.add(new PieEntry(0, "sum_hk"));
            //饼状图颜色数据

            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#7ea7e9"));
            colors.add(Color.parseColor("#7ee7e9"));
            colors.add(Color.parseColor("#009FE8"));
            colors.add(Color.parseColor("#4CCA85"));
            colors.add(Color.parseColor("#7ED0E9"));
            colors.add(Color.parseColor("#4F8DCF"));

            //饼状图数据集合对象
            PieDataSet pieDataSet = new PieDataSet(entryList, "");
            pieDataSet.setColors(colors);//设置每个数据的颜色
            //饼状图实例化
            PieData pieData = new PieData(pieDataSet);
            pieData.setDrawValues(false);//不绘制数值
            pc_chart.setData(pieData);
            pc_chart.invalidate(); // refresh

        }

    }
    //实时更新月份的数据信息

    private void initMonthsInfo(final String date) {
        // The response replaces info. Only on success does date become shownMonth, which is what
        // lets onError fall back to the last month that loaded.
        getData(ApiRetrofit.getInstance().getApiService().statMonthInfo(date), false, new onResponse<StatisticMonthItem>() {
            @Override
            public void onSuccess(StatisticMonthItem response) {
                info = response;
                shownMonth = date;

                if (info != null) {

                    NumberFormat numberFormat = NumberFormat.getInstance();

                    // Integer totals are shown as plain strings without grouping; for example,
                    // 12500 is shown as "12500".
                    int sum_real = info.getSum_real();
                    total_money.setText(String.valueOf(sum_real));
                    String compare_realpercent = info.getCompare_realpercent();
                    // A missing or empty ratio shows "--", while a non-numeric string makes
                    // parseFloat throw.
                    if (compare_realpercent != null && !"".equals(compare_realpercent)) {
                        //获取比例
                        float v = Float.parseFloat(compare_realpercent);

                        // The ratio is a fraction. Example: "0.12345" × 100 = 12.345, rounded to
                        // 12.35, shown as "↑12.35%" in badge_color. Zero and negative values go to
                        // the down branch, where only a drop gets the arrow, so zero shows as "0.00%".
                        if (v > 0) {
                            // The float goes through String.valueOf first, so 0.12345f becomes
                            // exactly "0.12345" and not its longer binary expansion. The two-place
                            // rounding then works on the digits shown.
                            BigDecimal bigDecimal = new BigDecimal(String.valueOf(v));
                            BigDecimal multiply = bigDecimal.multiply(new BigDecimal(String.valueOf(100)));
                            BigDecimal round = multiply.setScale(2, BigDecimal.ROUND_HALF_UP);
                            String times = round.toString();
                            prop_tv.setText("↑" + times + "%");
                            prop_tv.setTextColor(ContextCompat.getColor(FormMonthInfoActivity.this,
                                    R.color.badge_color));
                        } else {
                            BigDecimal bigDecimal = new BigDecimal(String.valueOf(v));
                            BigDecimal multiply = bigDecimal.multiply(new BigDecimal(String.valueOf(100)));
                            BigDecimal round = multiply.setScale(2, BigDecimal.ROUND_HALF_UP);
                            // abs drops the minus because the arrow carries the sign. For example,
                            // -0.05 becomes -5.00, shown as "↓5.00%" in arrow_color.
                            String times = round.abs().toString();
                            prop_tv.setText((v < 0 ? "↓" : "") + times + "%");
                            prop_tv.setTextColor(ContextCompat.getColor(FormMonthInfoActivity.this,
                                    R.color.arrow_color));
                        }
                    } else {
                        prop_tv.setText("--");
                    }
                    int sum_rece = info.getSum_rece();
                    should_m.setText(String.valueOf(sum_rece));
                    int sum_payment7 = info.getSum_payment7();
                    gua_m.setText(String.valueOf(sum_payment7));
                    int sum_discount = info.getSum_discount();
                    cut_m.setText(String.valueOf(sum_discount));

                    // Each payment figure pairs a view with the same field its slice uses:
                    // money_item with sum_payment2, bank_item with sum_payment1, ali_item with
                    // sum_payment4, wx_item with sum_payment3, balance_item with sum_payment5 and
                    // back_item with sum_hk.
                    money_item.setText(info.getSum_payment2() + "");
                    bank_item.setText(info.getSum_payment1() + "");
                    ali_item.setText(info.getSum_payment4() + "");
                    wx_item.setText(info.getSum_payment3() + "");
                    balance_item.setText(info.getSum_payment5() + "");
                    back_item.setText(info.getSum_hk() + "");
                    nums_item.setText(info.getReg_count() + "");
                    showPieChart(info);
                } else {
                    // A null response clears every figure to "--", including the percentage left
                    // from an earlier month.
                    total_money.setText("--");
                    prop_tv.setText("--");
                    should_m.setText("--");
                    gua_m.setText("--");
                    cut_m.setText("--");

                    money_item.setText("--");
                    bank_item.setText("--");
                    ali_item.setText("--");
                    wx_item.setText("--");
                    balance_item.setText("--");
                    back_item.setText("--");
                    nums_item.setText("--");
                    pc_chart.setNoDataText("暂无数据");
                    pc_chart.setNoDataTextColor(getResources().getColor(R.color.second_color));
                    pc_chart.invalidate();
                    // Passing the null info takes showPieChart's zero-entry branch, so the old
                    // slices are replaced.
                    showPieChart(info);
                }

            }

            @Override
            public void onFail(String msg) {
                // A failure leaves info and every figure from the last success untouched; only the
                // label is reset.
                onError();
            }
        });
    }

    /** A failed request shows the label of the month whose figures are still on screen. */
    @Override
    public void onError() {
        // Before any success shownMonth is null, so the label keeps whatever was set last.
        if (shownMonth != null) {
            times_tv.setText(shownMonth);
        }
    }


    @Override
    public void commitMonth(String months) {
        // Closes the picker before loading; a null pick only closes it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (months != null) {
            // months uses the same form as orderdate, so "2019-03" becomes "2019年03月". The label
            // is set before the request, so if the request fails, onError sets it back to the last
            // month that loaded.
            String time = months.substring(0, 4) + "年" + months.substring(5, months.length()) + "月";
            times_tv.setText(time);
            initMonthsInfo(time);
        }
    }
}
