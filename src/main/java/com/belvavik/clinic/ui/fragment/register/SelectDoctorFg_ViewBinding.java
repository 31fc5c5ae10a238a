package com.belvavik.clinic.ui.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

/**
 * Binds the doctor list of SelectDoctorFg. The id is required, so a layout without recycler_view
 * fails when binding.
 */
public class SelectDoctorFg_ViewBinding implements Unbinder {
  private SelectDoctorFg target;

  @UiThread
  public SelectDoctorFg_ViewBinding(SelectDoctorFg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDoctorFg target = this.target;
    // A second unbind throws. The field is nulled to release the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
