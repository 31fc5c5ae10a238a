/*
 * Binds ChangeRegTimeFg's four views from a source view and sends fold clicks to its onClick
 * through a debouncing listener. unbind clears those fields and the click listener, and it can run
 * only once per binding.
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

public class ChangeRegTimeFg_ViewBinding implements Unbinder {
  private ChangeRegTimeFg target;

  /**
   * The fold view is kept so unbind can detach its click listener.
   */
  private View view2131296553;

  @UiThread
  public ChangeRegTimeFg_ViewBinding(final ChangeRegTimeFg target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.fold, "field 'fold' and method 'onClick'");
    target.fold = Utils.castView(view, R.id.fold, "field 'fold'", ImageView.class);
    view2131296553 = view;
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
    ChangeRegTimeFg target = this.target;
    // Nulling target on the first unbind makes any second call throw here.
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
