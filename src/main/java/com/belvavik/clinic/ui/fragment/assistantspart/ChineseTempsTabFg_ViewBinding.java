/*
 * Finds the two list views of ChineseTempsTabFg by id in the given root view and assigns them to
 * its fields, failing if either is missing. It also implements ButterKnife's Unbinder so the
 * fields can be cleared again.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ChineseTempsTabFg_ViewBinding implements Unbinder {
  private ChineseTempsTabFg target;

  @UiThread
  public ChineseTempsTabFg_ViewBinding(ChineseTempsTabFg target, View source) {
    this.target = target;

    target.left_list_view = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'left_list_view'", ListView.class);
    target.right_list_view = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'right_list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseTempsTabFg target = this.target;
    // Unbinding works only once; a second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_list_view = null;
    target.right_list_view = null;
  }
}
