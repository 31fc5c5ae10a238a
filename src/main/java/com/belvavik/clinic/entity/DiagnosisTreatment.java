/*
 * Bundles one TreatmentData with a list of DiagnosisItem rows. Both start as null and are replaced
 * whole by the setters, which keep the caller's list rather than copying it.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 诊断和处置
 */
public class DiagnosisTreatment implements Serializable {
    private TreatmentData treatment;
    private List<DiagnosisItem> diagnosis;

    public TreatmentData getTreatment() {
        return treatment;
    }


    public List<DiagnosisItem> getDiagnosis() {
        return diagnosis;
    }


    public void setTreatment(TreatmentData treatment) {
        this.treatment = treatment;
    }

    public void setDiagnosis(List<DiagnosisItem> diagnosis) {
        this.diagnosis = diagnosis;
    }

}
