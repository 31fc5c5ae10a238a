/*
 * Binds the fragment's annotated view fields to views in the inflated layout. The constructor
 * looks up each required id in source, checks its type and assigns it straight into the fragment,
 * so those fields cannot be private. unbind nulls the same fields and drops the target, so it can
 * run only once.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFg_ViewBinding implements Unbinder {
  private HomeFg target;

  @UiThread
  public HomeFg_ViewBinding(HomeFg target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.menu2Layout = Utils.findRequiredViewAsType(source, R.id.menu2_layout, "field 'menu2Layout'", LinearLayout.class);
    target.y_name = Utils.findRequiredViewAsType(source, R.id.y_name, "field 'y_name'", TextView.class);
    target.menu_layout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menu_layout'", LinearLayout.class);
    target.home_spot = Utils.findRequiredViewAsType(source, R.id.home_spot, "field 'home_spot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFg target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.name = null;
    target.days = null;
    target.menu2Layout = null;
    target.y_name = null;
    target.menu_layout = null;
    target.home_spot = null;
  }
}
