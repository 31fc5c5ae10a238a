/*
 * Connects six view fields of PayOtherFg to the views of an inflated layout. The constructor looks
 * up each id in source and assigns the matching field; unbind sets those fields back to null, and
 * it can run only once.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class PayOtherFg_ViewBinding implements Unbinder {
  private PayOtherFg target;

  @UiThread
  public PayOtherFg_ViewBinding(PayOtherFg target, View source) {
    this.target = target;

    // Each id must exist in source with the stated widget type; the quoted field name identifies
    // the field in the error raised otherwise.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.payNameTv = Utils.findRequiredViewAsType(source, R.id.pay_mame, "field 'payNameTv'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back, "field 'backBtn'", ImageView.class);
    target.other_people = Utils.findRequiredViewAsType(source, R.id.other_people, "field 'other_people'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOtherFg target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.phoneEd = null;
    target.payNameTv = null;
    target.submitBtn = null;
    target.backBtn = null;
    target.other_people = null;
  }
}
