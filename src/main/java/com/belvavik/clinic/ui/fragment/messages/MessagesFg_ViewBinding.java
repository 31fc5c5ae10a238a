/*
 * Connects MessagesFg's list, refresh layout and search field to the views with matching ids in
 * its layout, and clears them in unbind. Each lookup is required and type-checked, so a layout
 * without one of these ids fails as soon as it is bound.
 */
package com.belvavik.clinic.ui.fragment.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class MessagesFg_ViewBinding implements Unbinder {
  private MessagesFg target;

  @UiThread
  public MessagesFg_ViewBinding(MessagesFg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesFg target = this.target;
    // Calling unbind a second time throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ed_search = null;
  }
}
