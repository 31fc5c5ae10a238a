/*
 * Binds LoginFg's six views from its layout by id to the fragment's fields, and clears them again
 * in unbind. Each lookup throws if the id is missing or the view has another type. unbind nulls
 * target before clearing the fields, so a second call throws.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class LoginFg_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run.
   */
  private LoginFg target;

  @UiThread
  public LoginFg_ViewBinding(LoginFg target, View source) {
    this.target = target;

    target.phone_layout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phone_layout'", LinearLayout.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.more_phones = Utils.findRequiredViewAsType(source, R.id.more_phones, "field 'more_phones'", ImageView.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", Button.class);
    target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment holds none of the login views.
    target.phone_layout = null;
    target.phone_edit = null;
    target.more_phones = null;
    target.password_edit = null;
    target.login_btn = null;
    target.forget_pwd = null;
  }
}
