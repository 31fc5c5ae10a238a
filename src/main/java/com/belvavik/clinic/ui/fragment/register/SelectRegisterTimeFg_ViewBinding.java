/*
 * Binds the fields of SelectRegisterTimeFg to views found by id under the given root and sends
 * clicks on the fold view to its onClick. unbind sets those fields to null and removes the
 * listener.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belvavik.clinic.R;

public class SelectRegisterTimeFg_ViewBinding implements Unbinder {
  private SelectRegisterTimeFg target;

  /**
   * Kept so that unbind can remove the click listener from the fold view.
   */
  private View view2131296553;

  @UiThread
  public SelectRegisterTimeFg_ViewBinding(final SelectRegisterTimeFg target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.fold, "field 'fold' and method 'onClick'");
    target.fold = Utils.castView(view, R.id.fold, "field 'fold'", ImageView.class);
    view2131296553 = view;
    // DebouncingOnClickListener passes each click through to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sp_layout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'sp_layout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegisterTimeFg target = this.target;
    // A second unbind call throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.fold = null;
    target.recyclerView = null;
    target.sp_layout = null;

    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
