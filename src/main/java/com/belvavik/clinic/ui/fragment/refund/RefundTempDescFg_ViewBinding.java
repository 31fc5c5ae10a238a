/*
 * Connects RefundTempDescFg's list and total views to the inflated layout by id, and clears them
 * again on unbind. findRequiredViewAsType throws, naming the field, if either id is missing or
 * belongs to a different widget type.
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

public class RefundTempDescFg_ViewBinding implements Unbinder {
  private RefundTempDescFg target;

  @UiThread
  public RefundTempDescFg_ViewBinding(RefundTempDescFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundTempDescFg target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.total_price = null;
  }
}
