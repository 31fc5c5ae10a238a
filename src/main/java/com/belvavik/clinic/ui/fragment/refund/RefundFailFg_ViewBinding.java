/*
 * Connects RefundFailFg's amount text, failure message and two buttons to views in its layout and
 * nulls them again in unbind. The fragment sets its own button listeners, so none are added here.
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

public class RefundFailFg_ViewBinding implements Unbinder {
  private RefundFailFg target;

  @UiThread
  public RefundFailFg_ViewBinding(RefundFailFg target, View source) {
    this.target = target;

    // The field is named moneyTv because the fragment already uses money for the amount; it binds
    // the view with id money, and the lookup throws if that view is missing or is not a TextView.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.fail_message = Utils.findRequiredViewAsType(source, R.id.fail_message, "field 'fail_message'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFailFg target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.fail_message = null;
    target.submit = null;
    target.go_back = null;
  }
}
