/*
 * Connects a ChatListFg to its inflated layout. The constructor finds the pull-to-refresh layout,
 * the list and the search text in source by id and writes them straight into the fragment's
 * fields, so those fields can't be private. unbind sets them back to null so the fragment no
 * longer holds the views.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class ChatListFg_ViewBinding implements Unbinder {
  private ChatListFg target;

  @UiThread
  public ChatListFg_ViewBinding(ChatListFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFg target = this.target;
    // A null target means unbind already ran, so only the first call clears the fields and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.search = null;
  }
}
