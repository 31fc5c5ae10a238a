/*
 * Connects PayMoneyTypeFg's eight view fields to the views of an inflated layout. The constructor
 * looks up each id in source and assigns the matching field; unbind sets those fields back to
 * null, and it can run only once.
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

public class PayMoneyTypeFg_ViewBinding implements Unbinder {
  private PayMoneyTypeFg target;

  @UiThread
  public PayMoneyTypeFg_ViewBinding(PayMoneyTypeFg target, View source) {
    this.target = target;

    // Each id must exist in source with the stated widget type; the quoted field name identifies
    // the field in the error raised otherwise.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back, "field 'backBtn'", ImageView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.cutBtn = Utils.findRequiredViewAsType(source, R.id.chinese_med_allow, "field 'cutBtn'", ImageView.class);
    target.cut_money_ed = Utils.findRequiredViewAsType(source, R.id.cut_money_ed, "field 'cut_money_ed'", EditText.class);
    target.money_get = Utils.findRequiredViewAsType(source, R.id.money_get, "field 'money_get'", EditText.class);
    target.back_money = Utils.findRequiredViewAsType(source, R.id.back_money, "field 'back_money'", TextView.class);
    target.submit_pay = Utils.findRequiredViewAsType(source, R.id.submit_pay, "field 'submit_pay'", Button.class);
    target.less_layout = Utils.findRequiredViewAsType(source, R.id.less_layout, "field 'less_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMoneyTypeFg target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing a
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.moneyTv = null;
    target.cutBtn = null;
    target.cut_money_ed = null;
    target.money_get = null;
    target.back_money = null;
    target.submit_pay = null;
    target.less_layout = null;
  }
}
