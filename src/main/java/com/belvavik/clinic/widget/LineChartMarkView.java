/*
 * Chart marker that shows the highlighted entry's y value in units of 万 (ten thousand), rounded to
 * two decimals, centred above the touched point.
 */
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

public class LineChartMarkView extends MarkerView {

    private TextView tvValue;
    private IAxisValueFormatter xAxisValueFormatter;

    public LineChartMarkView(Context context, IAxisValueFormatter axisValueFormatter) {
        super(context, R.layout.line_chart_mark_view_layout);
        this.xAxisValueFormatter = axisValueFormatter;
        tvValue = (TextView) findViewById(R.id.tv_value);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float y = e.getY();
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(y));
        // Converting the float through its String avoids binary float noise; dividing by 10000 and
        // rounding half up to two places turns, e.g., 123456 into 12.35.
        BigDecimal newBigDecime = bigDecimal.divide(new BigDecimal(String.valueOf(10000))).setScale(2, BigDecimal.ROUND_HALF_UP);
        tvValue.setText(newBigDecime.toString() + "万");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
