/*
 * Holds one row of the waiting-dispense list: the registration id, display number, patient name,
 * two int counts and a status String.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 待发药列表的一项。
 */
public class WaitMedsItem implements Serializable {

    private String registrationid;
    /**
     * Spelled viewId with a capital I, unlike viewid in SearchRegItem and WaitOperation, so a
     * mapping by field name sees a different key.
     */
    private int viewId;
    private String patientname;
    /**
     * Both counts default to 0, and progress comes from reading the two together; sendcount 2 with
     * sumcount 5 means 2 of 5 have been sent. A sumcount of 0 gives no ratio.
     */
    private int sendcount;  //已发
    private int sumcount;  //总数
    /**
     * The status holds the label text itself rather than a code, so comparisons must match the
     * exact string.
     */
    private String status;  //已发药/未发药

    public String getRegistrationid() {
        return registrationid;
    }

    public void setRegistrationid(String registrationid) {
        this.registrationid = registrationid;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public int getSendcount() {
        return sendcount;
    }

    public void setSendcount(int sendcount) {
        this.sendcount = sendcount;
    }

    public int getSumcount() {
        return sumcount;
    }

    public void setSumcount(int sumcount) {
        this.sumcount = sumcount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
