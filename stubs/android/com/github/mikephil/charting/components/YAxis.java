/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members this app calls. */
package com.github.mikephil.charting.components;

/**
 * A y axis (left or right) of a bar or line chart.
 */
public class YAxis extends AxisBase {
}
