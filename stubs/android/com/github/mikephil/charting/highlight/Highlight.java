/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members this app calls. */
package com.github.mikephil.charting.highlight;

/**
 * A highlighted position of a chart.
 */
public class Highlight {
}
