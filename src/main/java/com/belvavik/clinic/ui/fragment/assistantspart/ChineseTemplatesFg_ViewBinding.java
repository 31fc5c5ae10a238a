/*
 * Looks up the fragment's two list views in the inflated view and assigns them to its fields;
 * unbind() clears them again and refuses a second call.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ChineseTemplatesFg_ViewBinding implements Unbinder {
  private ChineseTemplatesFg target;

  @UiThread
  public ChineseTemplatesFg_ViewBinding(ChineseTemplatesFg target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the view or the view has another type.
    target.left_list_view = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'left_list_view'", ListView.class);
    target.right_list_view = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'right_list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseTemplatesFg target = this.target;
    // A second unbind() throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_list_view = null;
    target.right_list_view = null;
  }
}
