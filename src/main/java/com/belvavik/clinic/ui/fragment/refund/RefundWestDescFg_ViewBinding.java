/*
 * Binds RefundWestDescFg's list_view to R.id.list_view in the inflated layout, throwing if that
 * view is missing or isn't a ListView. unbind clears the field again and throws if it is called a
 * second time.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class RefundWestDescFg_ViewBinding implements Unbinder {
  private RefundWestDescFg target;

  @UiThread
  public RefundWestDescFg_ViewBinding(RefundWestDescFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundWestDescFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
