/*
 * Binds the five calendar and text views of PeopleArrangeFg from a root view by id, and clears
 * them again on unbind.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belvavik.clinic.R;

public class PeopleArrangeFg_ViewBinding implements Unbinder {
  private PeopleArrangeFg target;

  @UiThread
  public PeopleArrangeFg_ViewBinding(PeopleArrangeFg target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.shang = Utils.findRequiredViewAsType(source, R.id.shang, "field 'shang'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.xia = Utils.findRequiredViewAsType(source, R.id.xia, "field 'xia'", TextView.class);
    target.xiu = Utils.findRequiredViewAsType(source, R.id.xiu, "field 'xiu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleArrangeFg target = this.target;
    // unbind works only once: target is nulled before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.shang = null;
    target.status = null;
    target.xia = null;
    target.xiu = null;
  }
}
