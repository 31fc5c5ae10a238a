/*
 * Connects the @BindView field of AddRemarkFg to its view for ButterKnife and clears it again on
 * unbind.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class AddRemarkFg_ViewBinding implements Unbinder {
  private AddRemarkFg target;

  @UiThread
  public AddRemarkFg_ViewBinding(AddRemarkFg target, View source) {
    this.target = target;

    // Looks up R.id.remark under source and casts it to EditText; a missing view raises an error
    // naming the field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.remark, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemarkFg target = this.target;
    // Because target is set to null just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
