/*
 * Holds one row of a registration search as plain beans: the registration id, the display number,
 * the patient and doctor names, and an int status code.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 挂号查询结果。
 */
public class SearchRegItem implements Serializable {

    private String registrationid;
    /**
     * As an int, an unset display number reads as 0, not null.
     */
    private int viewid;  //挂号序号
    private String patientname;
    private String doctorname;
    /**
     * The class accepts any int here, and an unset field reads as 0, which matches none of the
     * three listed codes.
     */
    private int status;  //1待就诊 2已确诊 3诊断中

    public String getRegistrationid() {
        return registrationid;
    }

    public void setRegistrationid(String registrationid) {
        this.registrationid = registrationid;
    }

    public int getViewid() {
        return viewid;
    }

    public void setViewid(int viewid) {
        this.viewid = viewid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
