/*
 * Connects AssistantDescFg's view fields to views found in an inflated layout and later releases
 * them. The constructor looks up each id under source and assigns the result to the matching
 * field. unbind nulls the same fields so the fragment keeps no view references after teardown; it
 * may run only once per binding.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;

public class AssistantDescFg_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null is what marks the bindings as cleared.
   */
  private AssistantDescFg target;

  @UiThread
  public AssistantDescFg_ViewBinding(AssistantDescFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // under source or the view is not of the given class, so a layout lacking any of these views
    // fails here rather than later.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_sex_old = Utils.findRequiredViewAsType(source, R.id.user_sex_old, "field 'user_sex_old'", TextView.class);
    target.user_time = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'user_time'", TextView.class);
    target.doctor_name = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctor_name'", TextView.class);
    target.user_status = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'user_status'", TextView.class);
    target.call_btn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'call_btn'", ImageView.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", ImageView.class);
    target.questionnaire_layout = Utils.findRequiredViewAsType(source, R.id.questionnaire_layout, "field 'questionnaire_layout'", RelativeLayout.class);
    target.complaint_layout = Utils.findRequiredViewAsType(source, R.id.complaint_layout, "field 'complaint_layout'", RelativeLayout.class);
    target.medicine_layout = Utils.findRequiredViewAsType(source, R.id.medicine_layout, "field 'medicine_layout'", RelativeLayout.class);
    target.call_back_layout = Utils.findRequiredViewAsType(source, R.id.call_back_layout, "field 'call_back_layout'", RelativeLayout.class);
    target.more_menu = Utils.findRequiredViewAsType(source, R.id.more_menu, "field 'more_menu'", ImageView.class);
    target.call_back_c_layout = Utils.findRequiredViewAsType(source, R.id.call_back_c_layout, "field 'call_back_c_layout'", CardView.class);
    target.complaint_c_layout = Utils.findRequiredViewAsType(source, R.id.complaint_c_layout, "field 'complaint_c_layout'", CardView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.medicine_c_layout = Utils.findRequiredViewAsType(source, R.id.medicine_c_layout, "field 'medicine_c_layout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantDescFg target = this.target;
    // A second unbind call is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here; a field bound above but missed here would
    // keep its view alive.
    target.title_tv = null;
    target.back = null;
    target.head_img = null;
    target.user_name = null;
    target.user_sex_old = null;
    target.user_time = null;
    target.doctor_name = null;
    target.user_status = null;
    target.call_btn = null;
    target.next_btn = null;
    target.questionnaire_layout = null;
    target.complaint_layout = null;
    target.medicine_layout = null;
    target.call_back_layout = null;
    target.more_menu = null;
    target.call_back_c_layout = null;
    target.complaint_c_layout = null;
    target.title_layout = null;
    target.medicine_c_layout = null;
  }
}
