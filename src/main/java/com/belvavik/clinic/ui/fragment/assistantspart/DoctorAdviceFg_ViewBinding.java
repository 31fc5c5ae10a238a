/*
 * Attaches the advice fragment's ListView and EditText fields to their views by id, and clears
 * both on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class DoctorAdviceFg_ViewBinding implements Unbinder {

  private DoctorAdviceFg target;

  @UiThread
  public DoctorAdviceFg_ViewBinding(DoctorAdviceFg target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has a different type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view,"field 'list_view'", ListView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark,"field 'remark'", EditText.class);
  }

  /**
   * Calling unbind twice throws, since the target is cleared on the first call.
   */
  @Override @CallSuper public void unbind() {
    DoctorAdviceFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.remark = null;
  }
}
