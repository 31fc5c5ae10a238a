/*
 * Fills the recyclerview and no_data_layout fields of WaitOperationFg from the inflated layout by
 * id. unbind clears the stored target and then both fields.
 */
package com.belvavik.clinic.ui.fragment.operations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class WaitOperationFg_ViewBinding implements Unbinder {
  private WaitOperationFg target;

  @UiThread
  public WaitOperationFg_ViewBinding(WaitOperationFg target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitOperationFg target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.no_data_layout = null;
  }
}
