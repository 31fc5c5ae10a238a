/*
 * Fills MainActivity's drawer fields from its views and routes clicks on four drawer entries to
 * onDrawerItemClick, then undoes both in unbind. Every lookup is required, so the layout must
 * already be set and must hold all eight ids. unbind may run only once.
 */
package com.belvavik.clinic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the listeners that the constructor installs.
   */
  private View[] drawerItemViews;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerHead = Utils.findRequiredViewAsType(source, R.id.drawer_head, "field 'drawerHead'", CircleImageView.class);
    target.drawerName = Utils.findRequiredViewAsType(source, R.id.drawer_name, "field 'drawerName'", TextView.class);
    target.drawerRole = Utils.findRequiredViewAsType(source, R.id.drawer_role, "field 'drawerRole'", TextView.class);
    // All four entries share one handler, so their order here does not affect dispatch.
    drawerItemViews = new View[] {
        Utils.findRequiredView(source, R.id.drawer_user_info, "method 'onDrawerItemClick'"),
        Utils.findRequiredView(source, R.id.drawer_account, "method 'onDrawerItemClick'"),
        Utils.findRequiredView(source, R.id.drawer_arrange, "method 'onDrawerItemClick'"),
        Utils.findRequiredView(source, R.id.drawer_messages, "method 'onDrawerItemClick'")};
    for (View view : drawerItemViews) {
      // The debouncing listener ignores a click that follows another before the main thread
      // re-enables clicks, so a quick double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the tapped entry, so the activity tells the four apart by the view's id.
          target.onDrawerItemClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.drawerHead = null;
    target.drawerName = null;
    target.drawerRole = null;

    // Each listener captures target, so it is removed before the array is dropped; otherwise the
    // views would keep the activity reachable.
    for (View view : drawerItemViews) {
      view.setOnClickListener(null);
    }
    drawerItemViews = null;
  }
}
