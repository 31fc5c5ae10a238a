/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members this app calls. */
package com.github.mikephil.charting.components;

/**
 * A horizontal or vertical limit line at a fixed axis value.
 */
public class LimitLine {
}
