/*
 * Connects each view field of SomeoneArrangesFg to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor must run on the fragment's layout, because every
 * lookup is required. unbind may be called only once.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belvavik.clinic.R;

public class SomeoneArrangesFg_ViewBinding implements Unbinder {
  private SomeoneArrangesFg target;

  @UiThread
  public SomeoneArrangesFg_ViewBinding(SomeoneArrangesFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.shang = Utils.findRequiredViewAsType(source, R.id.shang, "field 'shang'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.xia = Utils.findRequiredViewAsType(source, R.id.xia, "field 'xia'", TextView.class);
    target.xiu = Utils.findRequiredViewAsType(source, R.id.xiu, "field 'xiu'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SomeoneArrangesFg target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.shang = null;
    target.status = null;
    target.xia = null;
    target.xiu = null;
    target.title_tv = null;
    target.backBtn = null;
  }
}
