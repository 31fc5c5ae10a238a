/*
 * Connects UpdateMobileFg to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and routes clicks on the get-code and bind views to the fragment's
 * onClick through debouncing listeners. The clickable views are also kept here so that unbind can
 * detach their listeners and clear every field, after which a second unbind is rejected.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.ClearEditText;

public class UpdateMobileFg_ViewBinding implements Unbinder {
  private UpdateMobileFg target;

  private View getcodeView;

  private View bangView;

  @UiThread
  public UpdateMobileFg_ViewBinding(final UpdateMobileFg target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the id is absent or the view
    // has the wrong type, so layout changes must keep these ids.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.getcode, "field 'getcode' and method 'onClick'");
    target.getcode = Utils.castView(view, R.id.getcode, "field 'getcode'", TextView.class);
    getcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bang, "field 'bang' and method 'onClick'");
    target.bang = Utils.castView(view, R.id.bang, "field 'bang'", Button.class);
    bangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMobileFg target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.getcode = null;
    target.bang = null;

    getcodeView.setOnClickListener(null);
    getcodeView = null;
    bangView.setOnClickListener(null);
    bangView = null;
  }
}
