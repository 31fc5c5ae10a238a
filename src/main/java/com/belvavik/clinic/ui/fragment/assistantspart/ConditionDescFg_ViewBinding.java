/*
 * Looks up seventeen views of ConditionDescFg by id in the given root view and stores them in its
 * fields. Each lookup fails if its id is absent or the view has a different type. unbind releases
 * them by nulling the same fields, and it can succeed only once per binding.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ConditionDescFg_ViewBinding implements Unbinder {
  private ConditionDescFg target;

  /**
   * Must run on the UI thread with a root view whose layout contains every id below; the class
   * passed with each id is the type the found view is checked against.
   */
  @UiThread
  public ConditionDescFg_ViewBinding(ConditionDescFg target, View source) {
    this.target = target;

    target.marriage = Utils.findRequiredViewAsType(source, R.id.marriage, "field 'marriage'", TextView.class);
    target.bear = Utils.findRequiredViewAsType(source, R.id.bear, "field 'bear'", TextView.class);
    target.user_height = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'user_height'", EditText.class);
    target.user_weight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'user_weight'", EditText.class);
    target.eat_time = Utils.findRequiredViewAsType(source, R.id.eat_time, "field 'eat_time'", TextView.class);
    target.user_blood_pressure = Utils.findRequiredViewAsType(source, R.id.user_blood_pressure, "field 'user_blood_pressure'", EditText.class);
    target.user_blood_sugar = Utils.findRequiredViewAsType(source, R.id.user_blood_sugar, "field 'user_blood_sugar'", EditText.class);
    // The two grouped sections are bound the same way, each as a RelativeLayout title layout, a
    // TextView, a GridView and a message TextView: history first, then user_say.
    target.history_title_layout = Utils.findRequiredViewAsType(source, R.id.history_title_layout, "field 'history_title_layout'", RelativeLayout.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    target.history_grid = Utils.findRequiredViewAsType(source, R.id.history_grid, "field 'history_grid'", GridView.class);
    target.history_message_tv = Utils.findRequiredViewAsType(source, R.id.history_message_tv, "field 'history_message_tv'", TextView.class);
    target.user_say_title_layout = Utils.findRequiredViewAsType(source, R.id.user_say_title_layout, "field 'user_say_title_layout'", RelativeLayout.class);
    target.user_say = Utils.findRequiredViewAsType(source, R.id.user_say, "field 'user_say'", TextView.class);
    target.user_say_grid = Utils.findRequiredViewAsType(source, R.id.user_say_grid, "field 'user_say_grid'", GridView.class);
    target.user_say_message_tv = Utils.findRequiredViewAsType(source, R.id.user_say_message_tv, "field 'user_say_message_tv'", TextView.class);
    // The photo grid and the image_nums TextView are bound last and are the only fields outside
    // those two sections after the first seven.
    target.user_photo_grid = Utils.findRequiredViewAsType(source, R.id.user_photo_grid, "field 'user_photo_grid'", GridView.class);
    target.image_nums = Utils.findRequiredViewAsType(source, R.id.image_nums, "field 'image_nums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionDescFg target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields bound in the constructor are nulled, so the fragment no longer holds
    // its views after unbinding.
    target.marriage = null;
    target.bear = null;
    target.user_height = null;
    target.user_weight = null;
    target.eat_time = null;
    target.user_blood_pressure = null;
    target.user_blood_sugar = null;
    target.history_title_layout = null;
    target.history = null;
    target.history_grid = null;
    target.history_message_tv = null;
    target.user_say_title_layout = null;
    target.user_say = null;
    target.user_say_grid = null;
    target.user_say_message_tv = null;
    target.user_photo_grid = null;
    target.image_nums = null;
  }
}
