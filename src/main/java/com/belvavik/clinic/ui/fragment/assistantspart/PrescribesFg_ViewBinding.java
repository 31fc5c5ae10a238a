/*
 * Butter Knife binding that looks up each of PrescribesFg's seven annotated views by id in the
 * inflated source and assigns them to its package-private fields. findRequiredViewAsType fails if
 * a view is missing or has the wrong type, and the quoted field name goes into that error. unbind
 * nulls the same fields and may run only once.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class PrescribesFg_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound. It is null once unbind has run.
   */
  private PrescribesFg target;

  @UiThread
  public PrescribesFg_ViewBinding(PrescribesFg target, View source) {
    this.target = target;

    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.report_layout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'report_layout'", RelativeLayout.class);
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", RelativeLayout.class);
    target.west_med_layout = Utils.findRequiredViewAsType(source, R.id.west_med_layout, "field 'west_med_layout'", RelativeLayout.class);
    target.chinese_med_layout = Utils.findRequiredViewAsType(source, R.id.chinese_med_layout, "field 'chinese_med_layout'", RelativeLayout.class);
    target.into_layout = Utils.findRequiredViewAsType(source, R.id.into_layout, "field 'into_layout'", RelativeLayout.class);
    target.live_status = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'live_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescribesFg target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.report = null;
    target.report_layout = null;
    target.pay_layout = null;
    target.west_med_layout = null;
    target.chinese_med_layout = null;
    target.into_layout = null;
    target.live_status = null;
  }
}
