/*
 * Looks up SaleSaveFg's nine views in the inflated layout and assigns them to the fragment's
 * fields. No listeners are attached here, because the fragment sets its own click handling in
 * onLazyInitView. unbind clears the fields and may run only once, throwing on a second call.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class SaleSaveFg_ViewBinding implements Unbinder {
  private SaleSaveFg target;

  @UiThread
  public SaleSaveFg_ViewBinding(SaleSaveFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, so a layout
    // change surfaces as soon as the binding is built.
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.moban = Utils.findRequiredViewAsType(source, R.id.moban, "field 'moban'", TextView.class);
    target.gong_layout = Utils.findRequiredViewAsType(source, R.id.gong_layout, "field 'gong_layout'", LinearLayout.class);
    target.gong = Utils.findRequiredViewAsType(source, R.id.gong, "field 'gong'", TextView.class);
    target.bei_layout = Utils.findRequiredViewAsType(source, R.id.bei_layout, "field 'bei_layout'", LinearLayout.class);
    target.bei = Utils.findRequiredViewAsType(source, R.id.bei, "field 'bei'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleSaveFg target = this.target;
    // The target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the released view tree.
    target.scan = null;
    target.select = null;
    target.moban = null;
    target.gong_layout = null;
    target.gong = null;
    target.bei_layout = null;
    target.bei = null;
    target.list_view = null;
    target.commitBtn = null;
  }
}
