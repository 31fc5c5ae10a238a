/*
 * Links StockAllListFg's four view fields to views in the inflated layout by id, and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which fails when
 * a view is missing or has the wrong type, so a changed layout id breaks at bind time. unbind
 * clears target before nulling the fields, so a second call throws.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class StockAllListFg_ViewBinding implements Unbinder {
  private StockAllListFg target;

  @UiThread
  public StockAllListFg_ViewBinding(StockAllListFg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.del_btn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'del_btn'", Button.class);
    target.set_btn = Utils.findRequiredViewAsType(source, R.id.set_btn, "field 'set_btn'", Button.class);
    target.select_btn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'select_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockAllListFg target = this.target;
    // A null target means unbind already ran; throwing here stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.del_btn = null;
    target.set_btn = null;
    target.select_btn = null;
  }
}
