/*
 * Binds UserInfoFg's annotated fields to views in the given layout and routes clicks on six row
 * views to its ItemClick. The constructor fills the fragment's fields and attaches the listeners.
 * unbind reverses this exactly once.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment and each clickable row view so that unbind can remove their listeners.
 */
public class UserInfoFg_ViewBinding implements Unbinder {
  private UserInfoFg target;

  /**
   * Each of these six fields keeps one clickable row (head, name, sex, doc, shan and jian, in that
   * order) after its listener is set.
   */
  private View view2131296585;

  private View view2131296752;

  private View view2131296979;

  private View view2131296503;

  private View view2131296982;

  private View view2131296657;

  /**
   * Each view is looked up with Utils, which throws when the id is missing or the view has the
   * wrong type; the description string names the field for that error. A clickable row is found
   * once, cast into its field, stored, and given a listener that passes the view to ItemClick,
   * whose switch on getId chooses the action.
   */
  @UiThread
  public UserInfoFg_ViewBinding(final UserInfoFg target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'headLayout' and method 'ItemClick'");
    target.headLayout = Utils.castView(view, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    view2131296585 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // pickers or editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_layout, "field 'nameLayout' and method 'ItemClick'");
    target.nameLayout = Utils.castView(view, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'ItemClick'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doc_layout, "field 'docLayout' and method 'ItemClick'");
    target.docLayout = Utils.castView(view, R.id.doc_layout, "field 'docLayout'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    target.shan = Utils.findRequiredViewAsType(source, R.id.shan, "field 'shan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shan_layout, "field 'shanLayout' and method 'ItemClick'");
    target.shanLayout = Utils.castView(view, R.id.shan_layout, "field 'shanLayout'", RelativeLayout.class);
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    target.jian = Utils.findRequiredViewAsType(source, R.id.jian, "field 'jian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian_layout, "field 'jianLayout' and method 'ItemClick'");
    target.jianLayout = Utils.castView(view, R.id.jian_layout, "field 'jianLayout'", RelativeLayout.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. The target reference is cleared first,
   * then every bound field in the fragment is set to null and each row's click listener is
   * removed, so the fragment no longer holds the layout's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.headImg = null;
    target.headLayout = null;
    target.name = null;
    target.nameLayout = null;
    target.sex = null;
    target.sexLayout = null;
    target.type = null;
    target.docLayout = null;
    target.shan = null;
    target.shanLayout = null;
    target.jian = null;
    target.jianLayout = null;

    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
