/*
 * Fills ChineseHistorysTabFg's three view fields by id from a view tree, and sets them back to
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

public class ChineseHistorysTabFg_ViewBinding implements Unbinder {
  private ChineseHistorysTabFg target;

  @UiThread
  public ChineseHistorysTabFg_ViewBinding(ChineseHistorysTabFg target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or is not of the given
    // class, and names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseHistorysTabFg target = this.target;
    // Clearing target makes a second unbind throw instead of passing silently; after unbind the
    // fragment must not use these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.no_data_layout = null;
  }
}
