/*
 * Shows one day's statistics. newInstance packs a StatisticDayItem into the fragment arguments,
 * and onCreate unpacks it. The lazy view setup then asks the server for that day's details by its
 * order date and draws a pie chart. The chart is built from two constant entries and two fixed
 * colors, so it does not depend on the passed item or on the reply.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StatisticDayItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FormDaysDescFg extends LazyFragment {

    private StatisticDayItem info;

    @BindView(R.id.pc_chart)
    PieChart pc_chart;

    public static FormDaysDescFg newInstance(StatisticDayItem info){
        FormDaysDescFg fg = new FormDaysDescFg();
        Bundle bundle = new Bundle();
        // The item travels as a Serializable under the key "item", the same key onCreate reads
        // back.
        bundle.putSerializable("item", info);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, info stays null and no request is made when the view is set up.
        if (getArguments() != null) {
            info = (StatisticDayItem) getArguments().get("item");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_form_days_desc;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The request runs only when an item was passed in; the pie chart below is drawn either
        // way.
        if (info!=null){
            initDaysInfo(info.getOrderdate());
        }

        List<PieEntry> values = new ArrayList<>();
        values.add(new PieEntry(28.6f,"有违章"));
        values.add(new PieEntry(71.3f,"无违章"));

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#4A92FC"));
        colors.add(Color.parseColor("#ee6e55"));

        // The empty label leaves the data set unnamed, and the colors apply in entry order: the
        // first color goes to the first entry.
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);

        pc_chart.setData(pieData);
        pc_chart.invalidate();

    }

    private void initDaysInfo(String day) {
        // The inherited getData performs the call. A successful reply replaces info, and a failure
        // shows the returned message text.
        getData(ApiRetrofit.getInstance().getApiService().statDayInfo(day), false, new onResponse<StatisticDayItem>() {
            @Override
            public void onSuccess(StatisticDayItem data) {
                info = data;
                if (info!=null){
                }
            }

            @Override
            public void onFail(String info) {
                showMsgInfo(info);
            }
        });
    }
}
