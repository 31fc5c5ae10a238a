/*
 * Binds the fifteen views of WaitRecDetailFg's layout onto its fields, and clears them again. The
 * constructor resolves every id against the source view and casts it to the field's type. unbind
 * drops the target first, so a repeated call throws, and then nulls each field so the fragment no
 * longer references the old view tree. No click listeners are attached here.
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

public class WaitRecDetailFg_ViewBinding implements Unbinder {
  private WaitRecDetailFg target;

  @UiThread
  public WaitRecDetailFg_ViewBinding(WaitRecDetailFg target, View source) {
    this.target = target;

    // Field names don't always match ids: backImg comes from R.id.back and moneyTv from
    // R.id.money. Renaming an id in the layout needs the matching change here.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'backImg'", ImageView.class);
    target.cn_recipe_price = Utils.findRequiredViewAsType(source, R.id.cn_recipe_price, "field 'cn_recipe_price'", TextView.class);
    target.west_recipe_money = Utils.findRequiredViewAsType(source, R.id.west_recipe_money, "field 'west_recipe_money'", TextView.class);
    target.temp_money = Utils.findRequiredViewAsType(source, R.id.temp_money, "field 'temp_money'", TextView.class);
    target.other_money = Utils.findRequiredViewAsType(source, R.id.other_money, "field 'other_money'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    // Each lookup fails at bind time if the layout lacks the id or the view has another type,
    // rather than later when the fragment first uses the field.
    target.cn_layout = Utils.findRequiredViewAsType(source, R.id.cn_layout, "field 'cn_layout'", RelativeLayout.class);
    target.west_layout = Utils.findRequiredViewAsType(source, R.id.west_layout, "field 'west_layout'", RelativeLayout.class);
    target.charge_layout = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'charge_layout'", RelativeLayout.class);
    target.other_layout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'other_layout'", RelativeLayout.class);
    target.cut_layout = Utils.findRequiredViewAsType(source, R.id.cut_layout, "field 'cut_layout'", RelativeLayout.class);
    target.cut_fee_tv = Utils.findRequiredViewAsType(source, R.id.cut_fee_tv, "field 'cut_fee_tv'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.other_icon = Utils.findRequiredViewAsType(source, R.id.other_icon, "field 'other_icon'", ImageView.class);
    target.w_tv = Utils.findRequiredViewAsType(source, R.id.w_tv, "field 'w_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRecDetailFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulling list mirrors the constructor. A field bound above but left out here would keep
    // its view alive after unbind.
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
    target.cut_layout = null;
    target.cut_fee_tv = null;
    target.submit = null;
    target.other_icon = null;
    target.w_tv = null;
  }
}
