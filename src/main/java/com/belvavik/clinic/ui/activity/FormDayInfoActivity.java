/*
 * Shows one day's statistics. The day comes from a serialized item in the launching intent, and
 * each time a day is chosen its figures are fetched from statDayInfo and written into the bound
 * text views and a pie chart. A full-width DaySelectPopView popup opens from the date label or its
 * arrow and reports the picked day back through commitDay, which runs the same fetch again. The
 * date label changes before each fetch. shownDay is set only on success, which lets onError put
 * back the label of the day whose figures are still on screen.
 */
package com.belvavik.clinic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StatisticDayItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.DaySelectPopView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormDayInfoActivity extends BaseActivity implements View.OnClickListener,DaySelectPopView.DaySelectPop {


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
     * Holds the latest day record. At first it is the intent's item, and only its order date is
     * read from it. Each successful response then replaces it, and that response may be null.
     */
    private StatisticDayItem info;

    private DaySelectPopView daySelectPopView;
    private PopupWindow popupWindow;
    /**
     * Screen width in pixels, measured in onCreate. item_width copies it unchanged and is the
     * width given to the day picker.
     */
    private int mScreenWidth;
    private int item_width;
    /**
     * The day whose figures were last loaded successfully. It stays null until the first success,
     * so onError leaves the label alone before then.
     */
    private String shownDay;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measures the screen so the day picker can be built at full screen width, with this
        // activity as its DaySelectPop callback.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        item_width = (int) (mScreenWidth);
        daySelectPopView = new DaySelectPopView(this, (int) (item_width), this);
        // Built once here and reused by every show in initView. It is not focusable, but a touch
        // outside it dismisses it.
        popupWindow = new PopupWindow(daySelectPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super keeps a popup that is still showing from outliving the
        // activity's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_form_days_desc;
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The figures shown come from the statDayInfo response, which replaces info, so only the
        // passed item's order date is used directly.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            info = (StatisticDayItem) bundle.getSerializable("item");
        }
        if (info != null) {
            String day = info.getOrderdate();
            times_tv.setText(day);
            initDaysInfo(day);
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
        // Both the label and its arrow open the picker under the label, 1 pixel down. The
        // isShowing check keeps a tap from reopening it while it is already open.
        times_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(times_tv, 0, 1);
                }
            }
        });
        times_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(times_tv, 0, 1);
                }
            }
        });
        // Styles the chart once. showPieChart supplies the data on each response.
        initPiChart(pc_chart);
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Turns off the description, legend and slice labels, makes the centre circle opaque at 30
     * percent of the radius, and sets the no-data text shown until data is set.
     */
    private void initPiChart(final PieChart pc) {
        Description description = new Description();
        description.setEnabled(false);
        pc.setDescription(description);
        pc.getLegend().setEnabled(false);
        pc.setDrawSliceText(false);
        pc.setTransparentCircleAlpha(255);
        pc.setTransparentCircleRadius(30);
        pc.setNoDataText("暂无数据");
        pc.setNoDataTextColor(getResources().getColor(R.color.second_color));
        pc.invalidate();
    }

    /**
     * Builds a six-slice pie from the response amounts, or six zero slices when info is null. Each
     * amount getter must return numeric text, because Float.parseFloat throws on null or
     * non-numeric strings.
     */
    private void showPieChart(StatisticDayItem info) {
        if (info != null) {
            float sum_payment1 = Float.parseFloat(info.getSum_payment1());
            float sum_payment2 = Float.parseFloat(info.getSum_payment2());
            float sum_payment3 = Float.parseFloat(info.getSum_payment3());
            float sum_payment4 = Float.parseFloat(info.getSum_payment4());
            float sum_payment5 = Float.parseFloat(info.getSum_payment5());
            float sum_back = Float.parseFloat(info.getSum_hk());


            // Slices follow the order of the text views filled in initDaysInfo: sum_payment2, 1,
            // 4, 3, 5, then sum_hk. Colors are applied by index, so the first color belongs to
            // sum_payment2 and the last to sum_hk. Reordering one list without the other swaps
            // slice colors.
            List<PieEntry> yVals1 = new ArrayList<PieEntry>();
            yVals1.add(new PieEntry((float) sum_payment2, "sum_payment2"));
            yVals1.add(new PieEntry((float) sum_payment1, "sum_payment1"));
            yVals1.add(new PieEntry((float) sum_payment4, "sum_payment4"));
            yVals1.add(new PieEntry((float) sum_payment3, "sum_payment3"));
            yVals1.add(new PieEntry((float) sum_payment5, "sum_payment5"));
            yVals1.add(new PieEntry((float) sum_back, "sum_hk"));


            List<Integer> colors = new ArrayList<Integer>();
            colors.add(Color.parseColor("#7ea7e9"));
            colors.add(Color.parseColor("#7ee7e9"));
            colors.add(Color.parseColor("#009FE8"));
            colors.add(Color.parseColor("#4CCA85"));
            colors.add(Color.parseColor("#7ED0E9"));
            colors.add(Color.parseColor("#4F8DCF"));


            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            // Slice values are not drawn on the chart; the amounts appear only in the text views.
            data.setDrawValues(false);
            pc_chart.setData(data);
            pc_chart.invalidate();
        } else {
            // Uses the same labels and colors as the branch above, so a null record keeps the same
            // slice order with every value 0.
            List<PieEntry> yVals1 = new ArrayList<PieEntry>();
            yVals1.add(new PieEntry((float) 0, "sum_payment2"));
            yVals1.add(new PieEntry((float) 0, "sum_payment1"));
            yVals1.add(new PieEntry((float) 0, "sum_payment4"));
            yVals1.add(new PieEntry((float) 0, "sum_payment3"));
            yVals1.add(new PieEntry((float) 0, "sum_payment5"));
            yVals1.add(new PieEntry((float) 0, "sum_hk"));
            List<Integer> colors = new ArrayList<Integer>();

            colors.add(Color.parseColor("#7ea7e9"));
            colors.add(Color.parseColor("#7ee7e9"));
            colors.add(Color.parseColor("#009FE8"));
            colors.add(Color.parseColor("#4CCA85"));
            colors.add(Color.parseColor("#7ED0E9"));
            colors.add(Color.parseColor("#4F8DCF"));


            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            data.setDrawValues(false);
            pc_chart.setData(data);
            pc_chart.invalidate();
        }
    }

    /**
     * Fetches one day's figures. On success it stores both the response and the day. On failure it
     * only calls onError, leaving the previous figures, info and shownDay untouched.
     */
    private void initDaysInfo(final String day) {
        getData(ApiRetrofit.getInstance().getApiService().statDayInfo(day), false, new onResponse<StatisticDayItem>() {
            @Override
            public void onSuccess(StatisticDayItem response) {
                info = response;
                shownDay = day;
                if (info != null) {
                    total_money.setText(info.getSum_real());
                    // The value is multiplied by 100 and rounded half up to two places. "0.12345"
                    // becomes ↑12.35% in badge_color, "-0.05" becomes ↓5.00% in arrow_color, and
                    // "0" gives 0.00% with no arrow, also in arrow_color. Null or empty text shows
                    // "--".
                    String propText = info.getCompare_realpercent();
                    if (propText != null && !"".equals(propText)) {
                        float prop = Float.parseFloat(propText);
                        if (prop > 0) {
                            // String.valueOf(prop) gives the float's shortest decimal form, so the
                            // BigDecimal starts from that text rather than from the float's exact
                            // binary value.
                            BigDecimal propBig = new BigDecimal(String.valueOf(prop)).multiply(new BigDecimal(String.valueOf(100))).setScale(2, BigDecimal.ROUND_HALF_UP);
                            prop_tv.setText("↑" + propBig.toString() + "%");
                            prop_tv.setTextColor(ContextCompat.getColor(FormDayInfoActivity.this, R.color.badge_color));
                        } else {
                            BigDecimal propBig = new BigDecimal(String.valueOf(prop)).multiply(new BigDecimal(String.valueOf(100))).setScale(2, BigDecimal.ROUND_HALF_UP);
                            prop_tv.setText((prop < 0 ? "↓" : "") + propBig.abs().toString() + "%");
                            prop_tv.setTextColor(ContextCompat.getColor(FormDayInfoActivity.this, R.color.arrow_color));
                        }
                    } else {
                        prop_tv.setText("--");
                    }
                    should_m.setText(info.getSum_rece());
                    gua_m.setText(info.getSum_payment7());
                    cut_m.setText(info.getSum_discount());
                    // These six views take the same amounts, in the same order, as the pie slices
                    // built in showPieChart.
                    money_item.setText(info.getSum_payment2());
                    bank_item.setText(info.getSum_payment1());
                    ali_item.setText(info.getSum_payment4());
                    wx_item.setText(info.getSum_payment3());
                    balance_item.setText(info.getSum_payment5());
                    back_item.setText(info.getSum_hk());
                    nums_item.setText(info.getReg_count());
                    showPieChart(info);
                } else {
                    // A null response sets every figure to "--" and passes null on, so
                    // showPieChart draws six zero slices.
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
                    showPieChart(info);
                }
            }

            // The failure message is not used; only the label is restored.
            @Override
            public void onFail(String msg) {
                onError();
            }
        });
    }

    /** A failed request shows the label of the day whose figures are still on screen. */
    @Override
    public void onError() {
        if (shownDay != null) {
            times_tv.setText(shownDay);
        }
    }

    /**
     * Called by DaySelectPopView with the picked day. It closes the popup, ignores a null day, and
     * shows the new label before fetching, so onError can put back shownDay if the fetch fails.
     */
    @Override
    public void commitDay(String day) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (day != null) {
            times_tv.setText(day);
            initDaysInfo(day);
        }
    }


}
