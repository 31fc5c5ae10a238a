/*
 * Connects UserSaySelectFg's five view fields to the views with matching ids inside the given root
 * view, and clears them again on unbind. The constructor sets the fields, and unbind may run only
 * once afterwards.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class UserSaySelectFg_ViewBinding implements Unbinder {
  private UserSaySelectFg target;

  /**
   * Each lookup requires the view to exist with the stated type; the field-name string is used in
   * the error raised when it does not.
   */
  @UiThread
  public UserSaySelectFg_ViewBinding(UserSaySelectFg target, View source) {
    this.target = target;

    target.history_title_layout = Utils.findRequiredViewAsType(source, R.id.history_title_layout, "field 'history_title_layout'", RelativeLayout.class);
    target.history_message_tv = Utils.findRequiredViewAsType(source, R.id.history_message_tv, "field 'history_message_tv'", TextView.class);
    target.history_grid = Utils.findRequiredViewAsType(source, R.id.history_grid, "field 'history_grid'", GridView.class);
    target.left_list_view = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'left_list_view'", ListView.class);
    target.right_list_view = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'right_list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running twice.
    UserSaySelectFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping its views after unbinding.
    target.history_title_layout = null;
    target.history_message_tv = null;
    target.history_grid = null;
    target.left_list_view = null;
    target.right_list_view = null;
  }
}
