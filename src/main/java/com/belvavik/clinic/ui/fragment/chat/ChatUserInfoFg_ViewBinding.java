/*
 * Ties the sixteen TextView fields of ChatUserInfoFg to the views in an inflated layout, and
 * releases them again. The constructor looks up each view by id in source and assigns it straight
 * to the fragment's package-private field, and unbind sets those same fields to null. The two
 * calls form a pair: unbind works once per binding, and a second call throws.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ChatUserInfoFg_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private ChatUserInfoFg target;

  @UiThread
  public ChatUserInfoFg_ViewBinding(ChatUserInfoFg target, View source) {
    this.target = target;

    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.ic_card_tv = Utils.findRequiredViewAsType(source, R.id.ic_card_tv, "field 'ic_card_tv'", TextView.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.birth_tv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birth_tv'", TextView.class);
    target.p_height_tv = Utils.findRequiredViewAsType(source, R.id.p_height_tv, "field 'p_height_tv'", TextView.class);
    target.p_weight_tv = Utils.findRequiredViewAsType(source, R.id.p_weight_tv, "field 'p_weight_tv'", TextView.class);
    target.p_from_tv = Utils.findRequiredViewAsType(source, R.id.p_from_tv, "field 'p_from_tv'", TextView.class);
    target.merry_tv = Utils.findRequiredViewAsType(source, R.id.merry_tv, "field 'merry_tv'", TextView.class);
    target.bear_tv = Utils.findRequiredViewAsType(source, R.id.bear_tv, "field 'bear_tv'", TextView.class);
    target.urgent_tv = Utils.findRequiredViewAsType(source, R.id.urgent_tv, "field 'urgent_tv'", TextView.class);
    target.contact_tv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contact_tv'", TextView.class);
    target.nexus_tv = Utils.findRequiredViewAsType(source, R.id.nexus_tv, "field 'nexus_tv'", TextView.class);
    target.cargo_tv = Utils.findRequiredViewAsType(source, R.id.cargo_tv, "field 'cargo_tv'", TextView.class);
    target.cargo_phone_tv = Utils.findRequiredViewAsType(source, R.id.cargo_phone_tv, "field 'cargo_phone_tv'", TextView.class);
    target.adds_tv = Utils.findRequiredViewAsType(source, R.id.adds_tv, "field 'adds_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserInfoFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views, so it no longer
    // holds them after its view is gone.
    target.name_tv = null;
    target.phone_tv = null;
    target.ic_card_tv = null;
    target.sex_tv = null;
    target.birth_tv = null;
    target.p_height_tv = null;
    target.p_weight_tv = null;
    target.p_from_tv = null;
    target.merry_tv = null;
    target.bear_tv = null;
    target.urgent_tv = null;
    target.contact_tv = null;
    target.nexus_tv = null;
    target.cargo_tv = null;
    target.cargo_phone_tv = null;
    target.adds_tv = null;
  }
}
