/*
 * Points HasPayWestFg's list_view field at the list_view view inside the given root, and sets it
 * back to null on unbind.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class HasPayWestFg_ViewBinding implements Unbinder {
  private HasPayWestFg target;

  @UiThread
  public HasPayWestFg_ViewBinding(HasPayWestFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasPayWestFg target = this.target;
    // unbind may run once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
