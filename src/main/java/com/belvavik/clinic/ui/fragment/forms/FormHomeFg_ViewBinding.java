/*
 * Binds the six views that FormHomeFg uses onto its fields: the pager, the back button, and the
 * day and month tags with their images. unbind clears them again. Construction must happen before
 * the fragment touches these fields, and unbind may run only once per instance.
 */
package com.belvavik.clinic.ui.fragment.forms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.FormViewPaper;

public class FormHomeFg_ViewBinding implements Unbinder {
  private FormHomeFg target;

  @UiThread
  public FormHomeFg_ViewBinding(FormHomeFg target, View source) {
    this.target = target;

    // Throws immediately if the layout lacks this id or holds a different view class, rather than
    // leaving the field null.
    target.days_tag = Utils.findRequiredViewAsType(source, R.id.days_tag, "field 'days_tag'", TextView.class);
    target.montys_tag = Utils.findRequiredViewAsType(source, R.id.montys_tag, "field 'montys_tag'", TextView.class);
    target.days_tag_img = Utils.findRequiredViewAsType(source, R.id.days_tag_img, "field 'days_tag_img'", ImageView.class);
    target.montys_tag_img = Utils.findRequiredViewAsType(source, R.id.montys_tag_img, "field 'montys_tag_img'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", FormViewPaper.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormHomeFg target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.days_tag = null;
    target.montys_tag = null;
    target.days_tag_img = null;
    target.montys_tag_img = null;
    target.pager = null;
    target.back_btn = null;
  }
}
