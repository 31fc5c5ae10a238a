/*
 * Binds five views from the inflated layout into SearchRegisteredFg's annotated fields by resource
 * id, and releases them again on unbind. Each lookup is required and typed, so a missing id or a
 * view of the wrong class fails at bind time instead of leaving a null field.
 */
package com.belvavik.clinic.ui.fragment.register;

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

public class SearchRegisteredFg_ViewBinding implements Unbinder {
  private SearchRegisteredFg target;

  @UiThread
  public SearchRegisteredFg_ViewBinding(SearchRegisteredFg target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRegisteredFg target = this.target;
    // Unbinding twice throws, because target is cleared on the first call and checked here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding on to views after its layout is
    // gone.
    target.back = null;
    target.tvSearch = null;
    target.search = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
