/*
 * Holds one patient as four Strings (id, name, birth, mobile), each with a plain getter and setter
 * and no checks. Serializable lets a whole instance travel in a Bundle or Intent extra.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 挂号时按姓名查到的患者。
 */
public class RegItem implements Serializable {

    private String patientid;
    /**
     * Unlike its sibling fields, this one starts with a capital letter, so anything that maps by
     * field name rather than by accessor sees the key "PatientName".
     */
    private String PatientName;
    private String birth;
    private String mobile;

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String PatientName) {
        this.PatientName = PatientName;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
