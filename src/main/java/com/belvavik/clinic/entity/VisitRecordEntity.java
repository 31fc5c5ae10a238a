package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 回访记录（visitList 的一项）：a follow-up visit of the patient, as the follow-up screen saved it.
 */
public class VisitRecordEntity implements Serializable {
    private String fdate;   //回访日期
    private String fname;   //回访人
    private String f1;      //病情

    public String getFdate() {
        return fdate;
    }

    public String getFname() {
        return fname;
    }

    public String getF1() {
        return f1;
    }
}
