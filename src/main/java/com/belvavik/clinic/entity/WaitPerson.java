/*
 * Holds the patient heading a waiting prescription: registration id, display number, name, mobile
 * and doctor, all as Strings with plain accessors.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 待发药的患者（WaitRecipeInfo.main）。
 */
public class WaitPerson implements Serializable {

    private String registrationid;
    /**
     * viewid is a String here, while SearchRegItem and WaitOperation hold it as an int, so moving
     * the value between them needs a parse or String.valueOf.
     */
    private String viewid;
    private String patientname;
    private String mobile;
    private String doctorname;

    public String getRegistrationid() {
        return registrationid;
    }

    public void setRegistrationid(String registrationid) {
        this.registrationid = registrationid;
    }

    public String getViewid() {
        return viewid;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }
}
