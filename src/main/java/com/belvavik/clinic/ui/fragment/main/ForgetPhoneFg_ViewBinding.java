/*
 * Connects ForgetPhoneFg's phone field and send button to the views with matching ids under the
 * given root view, and nulls them on unbind. A missing or wrongly typed view makes the constructor
 * throw.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ForgetPhoneFg_ViewBinding implements Unbinder {
  private ForgetPhoneFg target;

  @UiThread
  public ForgetPhoneFg_ViewBinding(ForgetPhoneFg target, View source) {
    this.target = target;

    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPhoneFg target = this.target;
    // After the first unbind target is null, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_edit = null;
    target.send_code = null;
  }
}
