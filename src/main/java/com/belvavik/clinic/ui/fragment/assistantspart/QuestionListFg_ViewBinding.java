/*
 * Fills QuestionListFg's single list field from a given root view and nulls it on unbind, which
 * may run only once.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class QuestionListFg_ViewBinding implements Unbinder {
  private QuestionListFg target;

  @UiThread
  public QuestionListFg_ViewBinding(QuestionListFg target, View source) {
    this.target = target;

    // Throws if the recyclerview id is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
