/*
 * Binds list_view from the inflated layout onto PayServiceFg, and fails at once if the id is
 * missing or is not a ListView. unbind nulls the field again.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class PayServiceFg_ViewBinding implements Unbinder {
  private PayServiceFg target;

  @UiThread
  public PayServiceFg_ViewBinding(PayServiceFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayServiceFg target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
