/*
 * Binds WaitPayWestFg's single list view from the inflated layout and clears it on unbind, which
 * throws if called twice on the same binder.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class WaitPayWestFg_ViewBinding implements Unbinder {
  private WaitPayWestFg target;

  @UiThread
  public WaitPayWestFg_ViewBinding(WaitPayWestFg target, View source) {
    this.target = target;

    // Fails with an exception naming list_view if the layout lacks that id or the view isn't a
    // ListView.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPayWestFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
