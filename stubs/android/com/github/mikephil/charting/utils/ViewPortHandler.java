/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members this app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds the zoom/pan matrix of a chart.
 */
public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();

    /**
     * Replaces the zoom/pan matrix with the given one and optionally redraws the chart.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return matrixTouch;
    }
}
