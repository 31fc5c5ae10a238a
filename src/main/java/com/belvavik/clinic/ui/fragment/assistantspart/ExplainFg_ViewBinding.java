/*
 * Binds the remark EditText of an ExplainFg from its inflated view, and clears that reference
 * again on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ExplainFg_ViewBinding implements Unbinder {
  private ExplainFg target;

  @UiThread
  public ExplainFg_ViewBinding(ExplainFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainFg target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
  }
}
