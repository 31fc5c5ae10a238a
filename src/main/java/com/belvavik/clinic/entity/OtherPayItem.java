/*
 * Bundles a patient's id, name, card number and mobile number, all as Strings, with a Mgdic
 * reference for Java serialization. Serializing an instance also serializes the Mgdic it holds,
 * which then has to be serializable itself.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class OtherPayItem implements Serializable {
    private String PatientId;  //患者ID
    private String PatientName;
    private String PatientIDCard;//身份证号码
    private String Mobile;       //手机号码

    /**
     * Held by reference: getPatientmg returns the same object passed to setPatientmg, so changes
     * made through either side are shared.
     */
    private Mgdic patientmg;

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientIDCard() {
        return PatientIDCard;
    }

    public void setPatientIDCard(String patientIDCard) {
        PatientIDCard = patientIDCard;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public Mgdic getPatientmg() {
        return patientmg;
    }

    public void setPatientmg(Mgdic patientmg) {
        this.patientmg = patientmg;
    }
}
