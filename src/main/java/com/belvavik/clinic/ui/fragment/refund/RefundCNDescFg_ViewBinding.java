/*
 * Binds RefundCNDescFg's single list view from the inflated layout and clears it again in unbind.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class RefundCNDescFg_ViewBinding implements Unbinder {
  private RefundCNDescFg target;

  @UiThread
  public RefundCNDescFg_ViewBinding(RefundCNDescFg target, View source) {
    this.target = target;

    // ButterKnife throws if the layout has no view with this id, or if that view is not a
    // ListView.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundCNDescFg target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
