/*
 * Wires EnterSaveFg's three TextViews from the inflated layout and routes their clicks to
 * onViewClicked through debouncing listeners. The constructor fills the fragment's fields and
 * keeps its own references to the clickable views. unbind reverses both steps and may run only
 * once.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class EnterSaveFg_ViewBinding implements Unbinder {
  private EnterSaveFg target;

  /**
   * Holds the sweep view so unbind can remove its listener; the next two fields do the same for
   * select_save and select_ban.
   */
  private View view7f090307;

  private View view7f0902c7;

  private View view7f0902c3;

  @UiThread
  public EnterSaveFg_ViewBinding(final EnterSaveFg target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.sweep, "field 'sweep' and method 'onViewClicked'");
    target.sweep = Utils.castView(view, R.id.sweep, "field 'sweep'", TextView.class);
    view7f090307 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too soon after one another,
    // so a double tap does not start two scans or push two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_save, "field 'selectSave' and method 'onViewClicked'");
    target.selectSave = Utils.castView(view, R.id.select_save, "field 'selectSave'", TextView.class);
    view7f0902c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ban, "field 'selectBan' and method 'onViewClicked'");
    target.selectBan = Utils.castView(view, R.id.select_ban, "field 'selectBan'", TextView.class);
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterSaveFg target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sweep = null;
    target.selectSave = null;
    target.selectBan = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
  }
}
