/*
 * Holds one paid procedure that is waiting to be carried out. It covers the display number, the
 * patient's name and gender code, the item name, the total and done counts, the doctor and user
 * names, the payment and finish times, remarks and status. Every field except viewid is a String
 * with plain accessors.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 待操作项目。num and opnum are counts kept as Strings; callers parse them.
 */
public class WaitOperation implements Serializable {

    private String id;
    /**
     * As an int, an unset display number reads as 0.
     */
    private int viewid;
    private String patientname;
    /**
     * Held as a String, so the female code is the text "0". "0".equals(gender) matches it and is
     * false for a null gender.
     */
    private String gender;  //0女
    private String name;  //项目名称
    /**
     * Remaining sessions are num minus opnum once both are parsed; with num "5" and opnum "2",
     * three remain. Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String num;  //总次数
    private String opnum;  //已操作次数
    private String docname;
    private String username;
    /**
     * The payment and finish times are text, and neither is parsed here.
     */
    private String createtime;  //缴费时间
    private String finishtime;
    private String remarks;
    /**
     * Status is a String with no fixed set of values defined in this class.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOpnum() {
        return opnum;
    }

    public void setOpnum(String opnum) {
        this.opnum = opnum;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
