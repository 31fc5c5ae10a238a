/*
 * Connects a QuestionTemplateFg to its layout by storing the view with id recyclerview in the
 * fragment's recyclerView field, and drops that reference again in unbind.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class QuestionTemplateFg_ViewBinding implements Unbinder {
  private QuestionTemplateFg target;

  /**
   * UiThread marks that this should run on the main thread, since it reads the view tree of
   * source.
   */
  @UiThread
  public QuestionTemplateFg_ViewBinding(QuestionTemplateFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionTemplateFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
