/*
 * Assigns RefundOtherTempDescFg's list and total views from its layout, and unbind clears them
 * once.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class RefundOtherTempDescFg_ViewBinding implements Unbinder {
  private RefundOtherTempDescFg target;

  @UiThread
  public RefundOtherTempDescFg_ViewBinding(RefundOtherTempDescFg target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOtherTempDescFg target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.total_price = null;
  }
}
