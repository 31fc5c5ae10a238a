/*
 * Binds RefundTypeFg's amount text, seven arrow images, submit button and seven method rows to
 * views in the inflated layout, and nulls them all on unbind. Each lookup requires the id to exist
 * with the given widget type; otherwise findRequiredViewAsType throws and names the field in its
 * message.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class RefundTypeFg_ViewBinding implements Unbinder {
  private RefundTypeFg target;

  @UiThread
  public RefundTypeFg_ViewBinding(RefundTypeFg target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.back_allow = Utils.findRequiredViewAsType(source, R.id.back_allow, "field 'back_allow'", ImageView.class);
    // The field alipay_allow is bound to R.id.alipay_arrow. The field name and the id differ, and
    // the description string uses the field name.
    target.alipay_allow = Utils.findRequiredViewAsType(source, R.id.alipay_arrow, "field 'alipay_allow'", ImageView.class);
    target.wxpay_arrow = Utils.findRequiredViewAsType(source, R.id.wxpay_arrow, "field 'wxpay_arrow'", ImageView.class);
    target.money_arrow = Utils.findRequiredViewAsType(source, R.id.money_arrow, "field 'money_arrow'", ImageView.class);
    target.pos_arrow = Utils.findRequiredViewAsType(source, R.id.pos_arrow, "field 'pos_arrow'", ImageView.class);
    target.balance_arrow = Utils.findRequiredViewAsType(source, R.id.balance_arrow, "field 'balance_arrow'", ImageView.class);
    target.gua_arrow = Utils.findRequiredViewAsType(source, R.id.gua_arrow, "field 'gua_arrow'", ImageView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    // The seven method rows are bound from here on. RefundTypeFg's onLazyInitView calls
    // setOnClickListener on each of them, so they must already be bound when it runs.
    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", RelativeLayout.class);
    target.alipay_layout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipay_layout'", RelativeLayout.class);
    target.wxxpay_layout = Utils.findRequiredViewAsType(source, R.id.wxxpay_layout, "field 'wxxpay_layout'", RelativeLayout.class);
    target.money_pay_layout = Utils.findRequiredViewAsType(source, R.id.money_pay_layout, "field 'money_pay_layout'", RelativeLayout.class);
    target.pos_layout = Utils.findRequiredViewAsType(source, R.id.pos_layout, "field 'pos_layout'", RelativeLayout.class);
    target.balance_layout = Utils.findRequiredViewAsType(source, R.id.balance_layout, "field 'balance_layout'", RelativeLayout.class);
    target.gua_layout = Utils.findRequiredViewAsType(source, R.id.gua_layout, "field 'gua_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundTypeFg target = this.target;
    // unbind may run only once. The target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the fragment no longer holds the views. Code in RefundTypeFg
    // that touches them after unbind sees null.
    target.moneyTv = null;
    target.back_allow = null;
    target.alipay_allow = null;
    target.wxpay_arrow = null;
    target.money_arrow = null;
    target.pos_arrow = null;
    target.balance_arrow = null;
    target.gua_arrow = null;
    target.submit_btn = null;
    target.back_layout = null;
    target.alipay_layout = null;
    target.wxxpay_layout = null;
    target.money_pay_layout = null;
    target.pos_layout = null;
    target.balance_layout = null;
    target.gua_layout = null;
  }
}
