/*
 * Connects the remark EditText found in a layout view to AddHistoryFg.remarkEd, and clears that
 * link again on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class AddHistoryFg_ViewBinding implements Unbinder {
  private AddHistoryFg target;

  @UiThread
  public AddHistoryFg_ViewBinding(AddHistoryFg target, View source) {
    this.target = target;

    target.remarkEd = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHistoryFg target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkEd = null;
  }
}
