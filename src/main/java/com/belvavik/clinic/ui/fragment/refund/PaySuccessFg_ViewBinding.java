/*
 * Connects PaySuccessFg's three view fields to the views of an inflated layout. The constructor
 * looks up each id in source and assigns the matching field; unbind sets those fields back to
 * null, and it can run only once.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class PaySuccessFg_ViewBinding implements Unbinder {
  private PaySuccessFg target;

  @UiThread
  public PaySuccessFg_ViewBinding(PaySuccessFg target, View source) {
    this.target = target;

    // Each id must exist in source with the stated widget type.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", Button.class);
    target.print_btn = Utils.findRequiredViewAsType(source, R.id.print_btn, "field 'print_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessFg target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.go_back = null;
    target.print_btn = null;
  }
}
