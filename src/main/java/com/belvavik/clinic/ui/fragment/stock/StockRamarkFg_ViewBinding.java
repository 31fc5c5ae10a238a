/*
 * Links StockRamarkFg's remark field to its EditText by id, and nulls it on unbind. The lookup
 * fails at bind time if the id is missing or is not an EditText. A second unbind throws, because
 * target is cleared first.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class StockRamarkFg_ViewBinding implements Unbinder {
  private StockRamarkFg target;

  @UiThread
  public StockRamarkFg_ViewBinding(StockRamarkFg target, View source) {
    this.target = target;

    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockRamarkFg target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
  }
}
