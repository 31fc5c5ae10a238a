/*
 * Connects GuideFg's gif_image field to the view with that id under the given root view, and nulls
 * it on unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind
 * throws.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class GuideFg_ViewBinding implements Unbinder {
  private GuideFg target;

  @UiThread
  public GuideFg_ViewBinding(GuideFg target, View source) {
    this.target = target;

    target.gif_image = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gif_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gif_image = null;
  }
}
