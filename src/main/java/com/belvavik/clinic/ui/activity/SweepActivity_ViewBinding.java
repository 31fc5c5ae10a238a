/*
 * Fills SweepActivity's four view fields from its layout and nulls them again in unbind. No
 * listeners are attached here, because the activity sets its own in initView.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

/**
 * Binds SweepActivity's view fields. The one-argument constructor searches the window's decor
 * view.
 */
public class SweepActivity_ViewBinding implements Unbinder {
  private SweepActivity target;

  @UiThread
  public SweepActivity_ViewBinding(SweepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepActivity_ViewBinding(SweepActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here, so the layout must define all four
    // ids.
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    // The view with id title goes to titleTv, which initView fills according to the payType extra.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding holds no reference to the activity after unbind.
    this.target = null;

    target.back_btn = null;
    target.titleTv = null;
    target.codeEd = null;
    target.okBtn = null;
  }
}
