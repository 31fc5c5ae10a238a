/*
 * Connects PatientInfoFg's view fields to the views found in a given root view. Clicks on the
 * group row, group name, follow-up and remark views go to the fragment's onViewClicked. The
 * constructor must run before the fragment touches those fields. unbind reverses it by nulling
 * every field and detaching the four click listeners it set.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PatientInfoFg_ViewBinding implements Unbinder {
  private PatientInfoFg target;

  /**
   * Each of these four fields holds one clickable view so unbind can remove its listener later.
   */
  private View view2131296570;

  private View view2131296606;

  private View view2131296370;

  private View view2131296569;

  @UiThread
  public PatientInfoFg_ViewBinding(final PatientInfoFg target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the layout lacks that id, so a
    // renamed layout id breaks binding here rather than later with a null view.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_name, "field 'groupName' and method 'onViewClicked'");
    target.groupName = Utils.castView(view, R.id.group_name, "field 'groupName'", TextView.class);
    view2131296570 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one is handled, so a quick double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hui, "field 'hui' and method 'onViewClicked'");
    target.hui = Utils.castView(view, R.id.hui, "field 'hui'", TextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bei, "field 'bei' and method 'onViewClicked'");
    target.bei = Utils.castView(view, R.id.bei, "field 'bei'", TextView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.group_layout, "field 'groupLayout' and method 'onViewClicked'");
    target.groupLayout = Utils.castView(view, R.id.group_layout, "field 'groupLayout'", LinearLayout.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameArrow = Utils.findRequiredViewAsType(source, R.id.name_arrow, "field 'nameArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientInfoFg target = this.target;
    // A second unbind throws, because the target reference is cleared below before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.birthday = null;
    target.groupName = null;
    target.hui = null;
    target.bei = null;
    target.head = null;
    target.groupLayout = null;
    target.nameArrow = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the fragment.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
  }
}
