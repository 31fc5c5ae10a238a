/*
 * Binds the five views that ChineseMedicineFg needs from its inflated layout, and clears them
 * again. The constructor finds each view by id in source and stores it in the fragment's field. It
 * fails if an id is missing or its view has the wrong type. unbind nulls those same fields and is
 * meant to run once per binding.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ChineseMedicineFg_ViewBinding implements Unbinder {
  private ChineseMedicineFg target;

  @UiThread
  public ChineseMedicineFg_ViewBinding(ChineseMedicineFg target, View source) {
    this.target = target;

    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_view, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'mLinearLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.cn_med_save = Utils.findRequiredViewAsType(source, R.id.cn_med_save, "field 'cn_med_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseMedicineFg target = this.target;
    // Because target is nulled right after this check, a second unbind finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalScrollView = null;
    target.mLinearLayout = null;
    target.pager = null;
    target.back_btn = null;
    target.cn_med_save = null;
  }
}
