/*
 * Links PayFailFg's four view fields to views in the given root by id, failing if any of them is
 * missing or has the wrong type; unbind nulls them again.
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

public class PayFailFg_ViewBinding implements Unbinder {
  private PayFailFg target;

  @UiThread
  public PayFailFg_ViewBinding(PayFailFg target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.fail_message = Utils.findRequiredViewAsType(source, R.id.fail_message, "field 'fail_message'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.fail_message = null;
    target.submit = null;
    target.go_back = null;
  }
}
