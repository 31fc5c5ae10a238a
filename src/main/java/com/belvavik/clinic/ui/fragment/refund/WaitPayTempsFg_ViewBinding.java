/*
 * Binds three views from an inflated layout onto WaitPayTempsFg's fields, and releases them again.
 * The constructor looks up each id in the source view and assigns the typed view to the matching
 * field. unbind nulls those same fields so the fragment no longer holds the old view tree. A
 * binder instance can be unbound only once.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;

public class WaitPayTempsFg_ViewBinding implements Unbinder {
  private WaitPayTempsFg target;

  @UiThread
  public WaitPayTempsFg_ViewBinding(WaitPayTempsFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.sp_layout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'sp_layout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPayTempsFg target = this.target;
    // Clearing target before touching the fields makes a second unbind call throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.total_price = null;
    target.sp_layout = null;
  }
}
