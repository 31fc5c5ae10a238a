/*
 * Connects ChineseMedsHomeFg to its layout. The constructor finds the eight views by id in source
 * and stores each in the matching fragment field, and unbind clears them. findRequiredViewAsType
 * fails when an id is absent or its view is not of the expected class, so the layout must contain
 * every listed id with those types. The fragment's fields are assigned directly, so they cannot be
 * private.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.ClearEditText;

public class ChineseMedsHomeFg_ViewBinding implements Unbinder {
  private ChineseMedsHomeFg target;

  @UiThread
  public ChineseMedsHomeFg_ViewBinding(ChineseMedsHomeFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.meds_list_view, "field 'list_view'", ListView.class);
    target.headListView = Utils.findRequiredViewAsType(source, R.id.head_list_view, "field 'headListView'", ListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", RelativeLayout.class);
    target.temps_tv = Utils.findRequiredViewAsType(source, R.id.temps_tv, "field 'temps_tv'", TextView.class);
    target.history_tv = Utils.findRequiredViewAsType(source, R.id.history_tv, "field 'history_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.f_layout = Utils.findRequiredViewAsType(source, R.id.f_layout, "field 'f_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseMedsHomeFg target = this.target;
    // Nulling target before clearing the fields makes unbind one-shot: a repeated call throws
    // rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.headListView = null;
    target.et_search = null;
    target.tab_layout = null;
    target.temps_tv = null;
    target.history_tv = null;
    target.scrollView = null;
    target.f_layout = null;
  }
}
