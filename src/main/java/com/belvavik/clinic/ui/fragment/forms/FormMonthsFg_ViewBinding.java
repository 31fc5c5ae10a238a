/*
 * Binds the views of FormMonthsFg: the constructor looks up each of the seven views by id inside
 * source, checks its type and stores it in the fragment's matching field, and unbind clears those
 * fields again. The binding keeps the fragment only until unbind, so a second unbind throws.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belvavik.clinic.R;

public class FormMonthsFg_ViewBinding implements Unbinder {
  private FormMonthsFg target;

  @UiThread
  public FormMonthsFg_ViewBinding(FormMonthsFg target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error text.
    target.line_chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'line_chart'", LineChart.class);
    target.times_tv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'times_tv'", TextView.class);
    target.times_arrow = Utils.findRequiredViewAsType(source, R.id.times_arrow, "field 'times_arrow'", ImageView.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.should_money = Utils.findRequiredViewAsType(source, R.id.should_money, "field 'should_money'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.f_layout = Utils.findRequiredViewAsType(source, R.id.f_layout, "field 'f_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormMonthsFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above instead of
    // running again.
    this.target = null;

    // After unbind the fragment's view fields are null, so no fragment code that uses them may run
    // after this point.
    target.line_chart = null;
    target.times_tv = null;
    target.times_arrow = null;
    target.total_money = null;
    target.should_money = null;
    target.list_view = null;
    target.f_layout = null;
  }
}
