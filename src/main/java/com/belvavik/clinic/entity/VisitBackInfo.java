/*
 * Holds a patient follow-up done in two rounds. The f-prefixed fields describe the first contact
 * and the s-prefixed fields the second, and each round has its own person and date. Apart from the
 * int id, every field is a String with a plain getter and setter.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 回访信息。
 */
public class VisitBackInfo implements Serializable {

    /**
     * Because id is an int, an unset id reads as 0.
     */
    private int id;
    private String fname;  //回访人
    /**
     * Both round dates (fdate and sdate) are kept as text and are never parsed or compared here.
     */
    private String fdate;  //回访日期
    private String f1;  //病情
    private String f2;  //用药
    private String f3;  //用药指导
    private String f4;  //生活指导
    private String sname;  //再次回访人
    private String sdate;  //再次回访日期
    private String s1;  //治疗
    /**
     * Stored as a String, so the follow-up flag is the text "0". Checking it as "0".equals(s2)
     * also copes with null, and any other value falls outside that code.
     */
    private String s2;  //0需要复诊
    private String s3;  //生活指导

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getF1() {
        return f1;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public String getF2() {
        return f2;
    }

    public void setF2(String f2) {
        this.f2 = f2;
    }

    public String getF3() {
        return f3;
    }

    public void setF3(String f3) {
        this.f3 = f3;
    }

    public String getF4() {
        return f4;
    }

    public void setF4(String f4) {
        this.f4 = f4;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }
}
