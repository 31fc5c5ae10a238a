/*
 * Connects UpdatePwdFg to its inflated layout by looking up the three password fields and the
 * commit button by id and storing them in the fragment's fields. No click listeners are set here
 * because the fragment attaches its own. unbind clears those fields and throws
 * IllegalStateException on a second call.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class UpdatePwdFg_ViewBinding implements Unbinder {
  private UpdatePwdFg target;

  @UiThread
  public UpdatePwdFg_ViewBinding(UpdatePwdFg target, View source) {
    this.target = target;

    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldpwd, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newpwd, "field 'newPwd'", EditText.class);
    target.newPwd2 = Utils.findRequiredViewAsType(source, R.id.newpwd2, "field 'newPwd2'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdFg target = this.target;
    // Clearing target before the fields is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwd = null;
    target.newPwd = null;
    target.newPwd2 = null;
    target.commitBtn = null;
  }
}
