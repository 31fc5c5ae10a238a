/*
 * Connects ForgetCodeFg's code field, send label and next button to the views with matching ids
 * under the given root view, and clears those fields again on unbind. The constructor must run
 * before the fragment uses the fields.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ForgetCodeFg_ViewBinding implements Unbinder {
  private ForgetCodeFg target;

  @UiThread
  public ForgetCodeFg_ViewBinding(ForgetCodeFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
    target.send_code_tv = Utils.findRequiredViewAsType(source, R.id.send_code_tv, "field 'send_code_tv'", TextView.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetCodeFg target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code_edit = null;
    target.send_code_tv = null;
    target.next_btn = null;
  }
}
