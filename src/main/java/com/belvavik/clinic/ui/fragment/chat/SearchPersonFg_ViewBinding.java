/*
 * Binds SearchPersonFg's back icon, search input, search button, list and refresh layout from the
 * root view passed in, and nulls them in unbind. No click or text listeners are set here, so
 * whatever uses these views must set them itself.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class SearchPersonFg_ViewBinding implements Unbinder {
  private SearchPersonFg target;

  @UiThread
  public SearchPersonFg_ViewBinding(SearchPersonFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The id tv_search is the editable input and search is a plain TextView, so swapping their
    // types in the layout makes these lookups throw.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonFg target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    // After this, the fragment no longer holds the old view tree, and reading any of these fields
    // gives null.
    target.back = null;
    target.tvSearch = null;
    target.search = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
