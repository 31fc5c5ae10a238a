/*
 * Looks up the remark EditText in the given view and assigns it to AddIllSymptom.remark; on unbind
 * it sets that field back to null.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class AddIllSymptom_ViewBinding implements Unbinder {
  private AddIllSymptom target;

  @UiThread
  public AddIllSymptom_ViewBinding(AddIllSymptom target, View source) {
    this.target = target;

    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddIllSymptom target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
  }
}
