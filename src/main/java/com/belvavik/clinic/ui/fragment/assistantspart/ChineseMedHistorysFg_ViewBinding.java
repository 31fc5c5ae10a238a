/*
 * Fills ChineseMedHistorysFg's three view fields by id from a view tree, and sets them back to
 * null on unbind.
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

public class ChineseMedHistorysFg_ViewBinding implements Unbinder {
  private ChineseMedHistorysFg target;

  @UiThread
  public ChineseMedHistorysFg_ViewBinding(ChineseMedHistorysFg target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or is of another class, and
    // names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseMedHistorysFg target = this.target;
    // A second unbind throws because target is already null; after unbind the fragment's fields
    // hold null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.no_data_layout = null;
  }
}
