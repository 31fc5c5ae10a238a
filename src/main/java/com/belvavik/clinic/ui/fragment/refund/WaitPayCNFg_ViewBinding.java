/*
 * Injects WaitPayCNFg's single ListView from the inflated layout and nulls it on unbind.
 * findRequiredViewAsType throws if list_view is missing or is not a ListView, and a second unbind
 * throws because target has already been cleared.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class WaitPayCNFg_ViewBinding implements Unbinder {
  private WaitPayCNFg target;

  @UiThread
  public WaitPayCNFg_ViewBinding(WaitPayCNFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPayCNFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
