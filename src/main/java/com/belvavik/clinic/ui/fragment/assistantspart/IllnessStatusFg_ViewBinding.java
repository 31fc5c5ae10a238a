/*
 * Binds the list of an IllnessStatusFg by id and clears it again on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class IllnessStatusFg_ViewBinding implements Unbinder {
  private IllnessStatusFg target;

  @UiThread
  public IllnessStatusFg_ViewBinding(IllnessStatusFg target, View source) {
    this.target = target;

    // Throws if the layout has no ListView with this id.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessStatusFg target = this.target;
    // Only the first unbind passes this check, since target is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
