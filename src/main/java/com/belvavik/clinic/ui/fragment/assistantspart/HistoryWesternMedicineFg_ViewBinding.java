/*
 * Binds the list, refresh layout and empty-data placeholder of a HistoryWesternMedicineFg to their
 * views by id, and nulls those fields again on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class HistoryWesternMedicineFg_ViewBinding implements Unbinder {
  private HistoryWesternMedicineFg target;

  @UiThread
  public HistoryWesternMedicineFg_ViewBinding(HistoryWesternMedicineFg target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or holds a view of another type, so
    // all three fields are non-null after construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryWesternMedicineFg target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.no_data_layout = null;
  }
}
