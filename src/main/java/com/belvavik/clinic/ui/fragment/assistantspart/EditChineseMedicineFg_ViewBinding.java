/*
 * Binds the five TextViews of EditChineseMedicineFg from the inflated layout and clears them again
 * when the binding is released.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class EditChineseMedicineFg_ViewBinding implements Unbinder {
  private EditChineseMedicineFg target;

  @UiThread
  public EditChineseMedicineFg_ViewBinding(EditChineseMedicineFg target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to TextView. The quoted field name is used in
    // the error if the view is missing or has another type.
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.weight_ed = Utils.findRequiredViewAsType(source, R.id.weight_ed, "field 'weight_ed'", TextView.class);
    target.unit_tv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unit_tv'", TextView.class);
    target.price_ed = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'price_ed'", TextView.class);
    target.use_age_tv = Utils.findRequiredViewAsType(source, R.id.use_age_tv, "field 'use_age_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChineseMedicineFg target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_name = null;
    target.weight_ed = null;
    target.unit_tv = null;
    target.price_ed = null;
    target.use_age_tv = null;
  }
}
