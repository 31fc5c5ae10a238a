/*
 * Binds the six views of WesternMedicineFg to its fields by id and clears them again. The
 * constructor looks up each view in the given root view and fails if one is missing or of the
 * wrong type. unbind sets the same fields back to null so the fragment holds no views.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.ClearEditText;

public class WesternMedicineFg_ViewBinding implements Unbinder {
  private WesternMedicineFg target;

  @UiThread
  public WesternMedicineFg_ViewBinding(WesternMedicineFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and names the field in its message.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.headListView = Utils.findRequiredViewAsType(source, R.id.head_list_view, "field 'headListView'", ListView.class);
    target.ramarkLayout = Utils.findRequiredViewAsType(source, R.id.ram_layout, "field 'ramarkLayout'", RelativeLayout.class);
    target.ramarkTv = Utils.findRequiredViewAsType(source, R.id.ram_tv, "field 'ramarkTv'", TextView.class);
    target.addRamarkTv = Utils.findRequiredViewAsType(source, R.id.add_ram_tv, "field 'addRamarkTv'", TextView.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WesternMedicineFg target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.headListView = null;
    target.ramarkLayout = null;
    target.ramarkTv = null;
    target.addRamarkTv = null;
    target.searchEd = null;
  }
}
