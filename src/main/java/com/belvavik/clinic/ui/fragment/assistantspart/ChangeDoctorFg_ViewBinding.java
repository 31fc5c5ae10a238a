/*
 * Fills ChangeDoctorFg's list and refresh views from a root view and nulls them on unbind. Only
 * the two-argument constructor exists, so the caller must pass the inflated view to search.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class ChangeDoctorFg_ViewBinding implements Unbinder {
  private ChangeDoctorFg target;

  @UiThread
  public ChangeDoctorFg_ViewBinding(ChangeDoctorFg target, View source) {
    this.target = target;

    // This id is recycler_view with an underscore, unlike the recyclerview id used by the other
    // list bindings.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDoctorFg target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
