/*
 * Connects CNMedEditActivity's @BindView fields to views by id and clears them again;
 * ButterKnife.bind(this) in BaseActivity finds this class by the activity's class name and returns
 * it as the Unbinder.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class CNMedEditActivity_ViewBinding implements Unbinder {
  private CNMedEditActivity target;

  @UiThread
  public CNMedEditActivity_ViewBinding(CNMedEditActivity target) {
    // Looks views up under the window's decor view, so they must be in the content set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CNMedEditActivity_ViewBinding(CNMedEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't of the given type; the quoted
    // field name goes into that error.
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.weight_ed = Utils.findRequiredViewAsType(source, R.id.weight_ed, "field 'weight_ed'", TextView.class);
    target.unit_tv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unit_tv'", TextView.class);
    target.price_ed = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'price_ed'", TextView.class);
    target.use_age_tv = Utils.findRequiredViewAsType(source, R.id.use_age_tv, "field 'use_age_tv'", TextView.class);
    target.cn_med_save = Utils.findRequiredViewAsType(source, R.id.cn_med_save, "field 'cn_med_save'", TextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CNMedEditActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no view references after onDestroy.
    target.item_name = null;
    target.weight_ed = null;
    target.unit_tv = null;
    target.price_ed = null;
    target.use_age_tv = null;
    target.cn_med_save = null;
    target.back_btn = null;
  }
}
