/*
 * Connects the AssistantFg view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each field's id in the source view. unbind releases the fragment and
 * nulls the same eight fields, so it must follow the constructor and may run only once.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class AssistantFg_ViewBinding implements Unbinder {
  private AssistantFg target;

  /**
   * Each lookup is required: a missing id or a view of another type makes binding fail, and the
   * quoted field name appears in that error.
   */
  @UiThread
  public AssistantFg_ViewBinding(AssistantFg target, View source) {
    this.target = target;

    target.bar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'bar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'tvYear'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'tvSelect'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  /**
   * Clearing target first makes a second call throw instead of touching a fragment that was
   * already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssistantFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTime = null;
    target.tvYear = null;
    target.tvSelect = null;
    target.collapsingToolbarLayout = null;
    target.no_data_layout = null;
  }
}
