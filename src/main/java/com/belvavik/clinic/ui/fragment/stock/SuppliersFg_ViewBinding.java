package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the supplier list and its refresh layout. SuppliersFg sets its own listeners, so unbind
 * only clears the fields.
 */
public class SuppliersFg_ViewBinding implements Unbinder {
  private SuppliersFg target;

  @UiThread
  public SuppliersFg_ViewBinding(SuppliersFg target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuppliersFg target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
