package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the medicine list and its refresh layout. BackSelectTemplateFg adds the list header and sets its own
 * listeners, so unbind only clears the fields.
 */
public class BackSelectTemplateFg_ViewBinding implements Unbinder {
  private BackSelectTemplateFg target;

  @UiThread
  public BackSelectTemplateFg_ViewBinding(BackSelectTemplateFg target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or the view has another type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackSelectTemplateFg target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.refreshLayout = null;
  }
}
