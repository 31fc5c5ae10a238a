/*
 * Binds the list view and the add row from the inflated layout onto the fragment's fields, and
 * fails at once if either id is missing or has the wrong view type. unbind clears both fields
 * again.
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

public class IllnessSymptomFg_ViewBinding implements Unbinder {
  private IllnessSymptomFg target;

  @UiThread
  public IllnessSymptomFg_ViewBinding(IllnessSymptomFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_ill_layout, "field 'addLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessSymptomFg target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.addLayout = null;
  }
}
