/*
 * Attaches the report fragment's ListView field to the view with id diagnosis_report_view, and
 * detaches it again on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class DiagnosisReportFg_ViewBinding implements Unbinder {

  private DiagnosisReportFg target;

  @UiThread
  public DiagnosisReportFg_ViewBinding(DiagnosisReportFg target, View source) {
    this.target = target;

    // The lookup fails with an exception when the id is missing or the view isn't a ListView.
    target.diagnosis_report_view = Utils.findRequiredViewAsType(source, R.id.diagnosis_report_view,"field 'diagnosis_report_view'", ListView.class);
  }

  @Override @CallSuper public void unbind() {
    DiagnosisReportFg target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnosis_report_view = null;
  }
}
