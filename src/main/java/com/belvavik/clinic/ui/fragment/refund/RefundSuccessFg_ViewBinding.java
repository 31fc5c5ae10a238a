/*
 * Assigns RefundSuccessFg's amount label and its two buttons from its layout, and unbind clears
 * them once.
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

public class RefundSuccessFg_ViewBinding implements Unbinder {
  private RefundSuccessFg target;

  @UiThread
  public RefundSuccessFg_ViewBinding(RefundSuccessFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", Button.class);
    target.print_btn = Utils.findRequiredViewAsType(source, R.id.print_btn, "field 'print_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundSuccessFg target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.go_back = null;
    target.print_btn = null;
  }
}
