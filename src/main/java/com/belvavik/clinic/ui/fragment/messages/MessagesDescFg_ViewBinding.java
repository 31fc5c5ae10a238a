/*
 * Connects MessagesDescFg's time and content text views to the views with matching ids, and clears
 * them again in unbind. Both lookups are required and type-checked.
 */
package com.belvavik.clinic.ui.fragment.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class MessagesDescFg_ViewBinding implements Unbinder {
  private MessagesDescFg target;

  @UiThread
  public MessagesDescFg_ViewBinding(MessagesDescFg target, View source) {
    this.target = target;

    target.des_time = Utils.findRequiredViewAsType(source, R.id.des_time, "field 'des_time'", TextView.class);
    target.des_content = Utils.findRequiredViewAsType(source, R.id.des_content, "field 'des_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesDescFg target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.des_time = null;
    target.des_content = null;
  }
}
