/*
 * Binds the switch image, days field and days card of a HospitalizationFg to their views by id,
 * and nulls them on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meetsl.scardview.SCardView;
import com.belvavik.clinic.R;

public class HospitalizationFg_ViewBinding implements Unbinder {
  private HospitalizationFg target;

  @UiThread
  public HospitalizationFg_ViewBinding(HospitalizationFg target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, so the fragment can use these fields
    // without null checks once bound.
    target.live_btn = Utils.findRequiredViewAsType(source, R.id.live_btn, "field 'live_btn'", ImageView.class);
    target.live_num_ed = Utils.findRequiredViewAsType(source, R.id.live_num_ed, "field 'live_num_ed'", EditText.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", SCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalizationFg target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_btn = null;
    target.live_num_ed = null;
    target.liveLayout = null;
  }
}
