/*
 * Connects GuidePagesActivity's pager, indicator and go_main button to their views by id under a
 * root view, using the window's decor view when no root is given, and clears them in unbind. A
 * missing view or a wrong type fails at binding and names the quoted field.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.CirclePageIndicator;

public class GuidePagesActivity_ViewBinding implements Unbinder {
  private GuidePagesActivity target;

  @UiThread
  public GuidePagesActivity_ViewBinding(GuidePagesActivity target) {
    // The decor view holds the content layout, so this works only once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePagesActivity_ViewBinding(GuidePagesActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'indicator'", CirclePageIndicator.class);
    target.goMainBtn = Utils.findRequiredViewAsType(source, R.id.go_main, "field 'goMainBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePagesActivity target = this.target;
    // unbind drops the target before clearing, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.goMainBtn = null;
  }
}
