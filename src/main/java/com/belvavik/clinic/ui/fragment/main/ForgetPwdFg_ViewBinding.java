/*
 * Connects ForgetPwdFg's two password fields and commit button to the views with matching ids
 * under the given root view, and nulls them on unbind. The constructor throws if any id is missing
 * or the view has another type, and a second unbind throws because target is already cleared.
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

public class ForgetPwdFg_ViewBinding implements Unbinder {
  private ForgetPwdFg target;

  @UiThread
  public ForgetPwdFg_ViewBinding(ForgetPwdFg target, View source) {
    this.target = target;

    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.password_again_edit = Utils.findRequiredViewAsType(source, R.id.password_again_edit, "field 'password_again_edit'", EditText.class);
    target.commit_btn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_edit = null;
    target.password_again_edit = null;
    target.commit_btn = null;
  }
}
