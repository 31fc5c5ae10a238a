/*
 * Injects WaitPayOthersFg's list, total label and card from the inflated layout by id and nulls
 * them on unbind. Each lookup throws if its id is missing or the view has another type, so the
 * layout must define all three.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;

public class WaitPayOthersFg_ViewBinding implements Unbinder {
  private WaitPayOthersFg target;

  @UiThread
  public WaitPayOthersFg_ViewBinding(WaitPayOthersFg target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.sp_layout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'sp_layout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPayOthersFg target = this.target;
    // Calling unbind a second time throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.total_price = null;
    target.sp_layout = null;
  }
}
