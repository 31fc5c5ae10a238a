/*
 * Links HasRefundDescFg's annotated view fields to the views in a given root, by id, and clears
 * them again in unbind. Each lookup is required: if a view is missing or has the wrong type,
 * construction fails. It must run before the fragment touches any of those fields.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class HasRefundDescFg_ViewBinding implements Unbinder {
  private HasRefundDescFg target;

  @UiThread
  public HasRefundDescFg_ViewBinding(HasRefundDescFg target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'backImg'", ImageView.class);
    target.cn_recipe_price = Utils.findRequiredViewAsType(source, R.id.cn_recipe_price, "field 'cn_recipe_price'", TextView.class);
    target.west_recipe_money = Utils.findRequiredViewAsType(source, R.id.west_recipe_money, "field 'west_recipe_money'", TextView.class);
    target.temp_money = Utils.findRequiredViewAsType(source, R.id.temp_money, "field 'temp_money'", TextView.class);
    target.other_money = Utils.findRequiredViewAsType(source, R.id.other_money, "field 'other_money'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.cn_layout = Utils.findRequiredViewAsType(source, R.id.cn_layout, "field 'cn_layout'", RelativeLayout.class);
    target.west_layout = Utils.findRequiredViewAsType(source, R.id.west_layout, "field 'west_layout'", RelativeLayout.class);
    target.charge_layout = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'charge_layout'", RelativeLayout.class);
    target.other_layout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'other_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasRefundDescFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.cn_recipe_price = null;
    target.west_recipe_money = null;
    target.temp_money = null;
    target.other_money = null;
    target.moneyTv = null;
    target.cn_layout = null;
    target.west_layout = null;
    target.charge_layout = null;
    target.other_layout = null;
  }
}
