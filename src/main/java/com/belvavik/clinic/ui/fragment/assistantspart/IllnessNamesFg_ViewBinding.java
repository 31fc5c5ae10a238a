/*
 * Binds the disease list and the add-name row of an IllnessNamesFg by id, and clears both fields
 * on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class IllnessNamesFg_ViewBinding implements Unbinder {
  private IllnessNamesFg target;

  @UiThread
  public IllnessNamesFg_ViewBinding(IllnessNamesFg target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_ill_layout, "field 'addLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessNamesFg target = this.target;
    // A second unbind fails here, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.addLayout = null;
  }
}
