/*
 * Copies the pie chart view from an inflated layout into the fragment's pc_chart field, and clears
 * that field again on unbind.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.belvavik.clinic.R;

public class FormDaysDescFg_ViewBinding implements Unbinder {
  private FormDaysDescFg target;

  @UiThread
  public FormDaysDescFg_ViewBinding(FormDaysDescFg target, View source) {
    this.target = target;

    target.pc_chart = Utils.findRequiredViewAsType(source, R.id.pc_chart, "field 'pc_chart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormDaysDescFg target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pc_chart = null;
  }
}
