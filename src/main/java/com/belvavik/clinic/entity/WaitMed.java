/*
 * Holds one medicine line of a waiting prescription: its name, dose, unit name, usage name and
 * status. All five are Strings with plain getters and setters.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 待发药处方中的一味药。
 */
public class WaitMed implements Serializable {

    private String mid_name;
    /**
     * A dose such as "1.5" stays exactly as given, and a caller must parse it before doing any
     * arithmetic.
     */
    private String dose;
    private String unit_name;
    private String usage_name;  //用法
    /**
     * Status is free text, and the class defines no fixed set of values for it.
     */
    private String status;

    public String getMid_name() {
        return mid_name;
    }

    public void setMid_name(String mid_name) {
        this.mid_name = mid_name;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
