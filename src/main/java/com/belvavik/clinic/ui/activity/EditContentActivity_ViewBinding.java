/*
 * Fills EditContentActivity's three view fields from a source view by resource id and nulls them
 * on unbind. The one-argument constructor takes the window's decor view, so the content view must
 * be set first. A missing view or one of another type makes the lookup throw an exception that
 * names the field.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target, View source) {
    this.target = target;

    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.commit_save = Utils.findRequiredViewAsType(source, R.id.commit_save, "field 'commit_save'", TextView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContentActivity target = this.target;
    // Clearing target first makes any repeated unbind call throw rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_btn = null;
    target.commit_save = null;
    target.contentEd = null;
  }
}
