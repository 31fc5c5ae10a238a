package com.belvavik.clinic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.belvavik.clinic.R;

import java.math.BigDecimal;

/**
 * Bar chart marker that shows the touched bar's x label (through the chart's x axis formatter)
 * above its amount with two decimals, e.g. "03/15" and "1234.50".
 */
public class BarChartMarkView extends MarkerView {

    private TextView tvValue;
    private IAxisValueFormatter xAxisValueFormatter;

    public BarChartMarkView(Context context, IAxisValueFormatter axisValueFormatter) {
        super(context, R.layout.bar_chart_mark_view_layout);
        this.xAxisValueFormatter = axisValueFormatter;
        tvValue = (TextView) findViewById(R.id.tv_value);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Going through String.valueOf keeps the float's short decimal form; the amount is then
        // rounded half up to two places, e.g. 12.345 becomes 12.35.
        BigDecimal value = new BigDecimal(String.valueOf(e.getY())).setScale(2, BigDecimal.ROUND_HALF_UP);
        String label = "";
        if (xAxisValueFormatter != null) {
            label = xAxisValueFormatter.getFormattedValue(e.getX(), null);
        }
        if (label != null && !"".equals(label)) {
            tvValue.setText(label + "\n" + value.toString());
        } else {
            tvValue.setText(value.toString());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and places it just above the touched bar.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
