/*
 * Fills CNMedSelectActivity's five view fields by resource id from a source view, and nulls them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view must already be set. Each lookup throws, naming the field, if the
 * view is missing or has another type.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.ClearEditText;

public class CNMedSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the bindings as already cleared.
   */
  private CNMedSelectActivity target;

  @UiThread
  public CNMedSelectActivity_ViewBinding(CNMedSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CNMedSelectActivity_ViewBinding(CNMedSelectActivity target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.cn_med_save = Utils.findRequiredViewAsType(source, R.id.cn_med_save, "field 'cn_med_save'", TextView.class);
    target.headListView = Utils.findRequiredViewAsType(source, R.id.head_list_view, "field 'headListView'", ListView.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CNMedSelectActivity target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.back_btn = null;
    target.cn_med_save = null;
    target.headListView = null;
    target.searchEd = null;
  }
}
