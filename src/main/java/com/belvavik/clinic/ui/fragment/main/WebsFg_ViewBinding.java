/*
 * Binds WebsFg's web_view to its webView field, and throws if the id is missing or the view is not
 * a WebView. unbind nulls that field, and a second call throws.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class WebsFg_ViewBinding implements Unbinder {
  private WebsFg target;

  @UiThread
  public WebsFg_ViewBinding(WebsFg target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
