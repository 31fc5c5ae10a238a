/*
 * Fills each @BindView field of FormDayInfoActivity with its view from an inflated layout, and
 * clears every field again on unbind. The constructors must run after the layout has been set.
 * unbind can succeed only once per binding.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.belvavik.clinic.R;

public class FormDayInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null once unbind has run, which is how a
   * repeat call is detected.
   */
  private FormDayInfoActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must already be in the layout set
   * on the activity.
   */
  @UiThread
  public FormDayInfoActivity_ViewBinding(FormDayInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormDayInfoActivity_ViewBinding(FormDayInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type. The quoted
    // field name goes into that error's message.
    target.pc_chart = Utils.findRequiredViewAsType(source, R.id.pc_chart, "field 'pc_chart'", PieChart.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.times_tv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'times_tv'", TextView.class);
    target.times_arrow = Utils.findRequiredViewAsType(source, R.id.times_arrow, "field 'times_arrow'", ImageView.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.prop_tv = Utils.findRequiredViewAsType(source, R.id.prop_tv, "field 'prop_tv'", TextView.class);
    target.should_m = Utils.findRequiredViewAsType(source, R.id.should_m, "field 'should_m'", TextView.class);
    target.gua_m = Utils.findRequiredViewAsType(source, R.id.gua_m, "field 'gua_m'", TextView.class);
    target.cut_m = Utils.findRequiredViewAsType(source, R.id.cut_m, "field 'cut_m'", TextView.class);
    target.money_item = Utils.findRequiredViewAsType(source, R.id.money_item, "field 'money_item'", TextView.class);
    target.bank_item = Utils.findRequiredViewAsType(source, R.id.bank_item, "field 'bank_item'", TextView.class);
    target.ali_item = Utils.findRequiredViewAsType(source, R.id.ali_item, "field 'ali_item'", TextView.class);
    target.wx_item = Utils.findRequiredViewAsType(source, R.id.wx_item, "field 'wx_item'", TextView.class);
    target.balance_item = Utils.findRequiredViewAsType(source, R.id.balance_item, "field 'balance_item'", TextView.class);
    target.back_item = Utils.findRequiredViewAsType(source, R.id.back_item, "field 'back_item'", TextView.class);
    target.nums_item = Utils.findRequiredViewAsType(source, R.id.nums_item, "field 'nums_item'", TextView.class);
    target.f_layout = Utils.findRequiredViewAsType(source, R.id.f_layout, "field 'f_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormDayInfoActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. Code that touches these
    // fields after unbind gets null.
    target.pc_chart = null;
    target.back_btn = null;
    target.times_tv = null;
    target.times_arrow = null;
    target.total_money = null;
    target.prop_tv = null;
    target.should_m = null;
    target.gua_m = null;
    target.cut_m = null;
    target.money_item = null;
    target.bank_item = null;
    target.ali_item = null;
    target.wx_item = null;
    target.balance_item = null;
    target.back_item = null;
    target.nums_item = null;
    target.f_layout = null;
  }
}
