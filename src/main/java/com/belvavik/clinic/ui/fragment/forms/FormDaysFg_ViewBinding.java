/*
 * Binds nine views from an inflated layout onto fields of FormDaysFg and clears them again later.
 * The constructor looks up each view by id in the source view and stores it, typed, on the target.
 * unbind reverses this exactly once. This instance holds the target only between those two calls.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.belvavik.clinic.R;

public class FormDaysFg_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this also acts as the flag that rejects a second unbind.
   */
  private FormDaysFg target;

  @UiThread
  public FormDaysFg_ViewBinding(FormDaysFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source layout or the view has another
    // class, so a renamed layout id fails here instead of leaving a null field.
    target.times_tv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'times_tv'", TextView.class);
    target.times_arrow = Utils.findRequiredViewAsType(source, R.id.times_arrow, "field 'times_arrow'", ImageView.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.should_money = Utils.findRequiredViewAsType(source, R.id.should_money, "field 'should_money'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.f_layout = Utils.findRequiredViewAsType(source, R.id.f_layout, "field 'f_layout'", LinearLayout.class);
    target.f_scroll = Utils.findRequiredViewAsType(source, R.id.f_scroll, "field 'f_scroll'", ScrollView.class);
    target.prop_layout = Utils.findRequiredViewAsType(source, R.id.prop_layout, "field 'prop_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormDaysFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call reaches the exception above.
    this.target = null;

    // Dropping these references lets the old view tree be collected while the fragment object
    // itself lives on.
    target.times_tv = null;
    target.times_arrow = null;
    target.total_money = null;
    target.should_money = null;
    target.list_view = null;
    target.barChart = null;
    target.f_layout = null;
    target.f_scroll = null;
    target.prop_layout = null;
  }
}
