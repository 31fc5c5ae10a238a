/*
 * Holds one registration's patient, doctor, room and order details plus two int counters and a
 * creator name, as a Serializable bean. Each of its nineteen fields has one getter and one setter,
 * with no logic between them. Several fields share a single declaration line, so an initial value
 * written on such a line binds only to the last name on it.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class RegisterManagerEntity implements Serializable{

    private String sort,room;//性质，门诊

    /**
     * Gender is an int here, while RefundUser keeps gender as a String, so copying between the two
     * needs a conversion.
     */
    private int Gender;
    private int ViewId;
    private String imageid,mobile,doctorname,birth;
    private int PatientId,DoctorId;
    /**
     * Only days gets the initial value "0"; RegistrationId, PatientName, PatientIDCard and
     * ordertime on the same line start null. days is text, so a caller needing a number must parse
     * it, and it gets "0" rather than null from an object it never filled.
     */
    private String RegistrationId,PatientName,PatientIDCard,ordertime,days = "0";
    /**
     * Status is a boxed Integer, unlike the int fields around it, so it can be null. Unboxing the
     * getter's result into an int throws NullPointerException when it was never set.
     */
    private Integer Status;
    private int fxycount;//复诊用药
    /**
     * Starts at 0 like fxycount; neither counter is derived from the other or from any other
     * field.
     */
    private int fzycount;

    public int getFxycount() {
        return fxycount;
    }

    public void setFxycount(int fxycount) {
        this.fxycount = fxycount;
    }

    public int getFzycount() {
        return fzycount;
    }

    public void setFzycount(int fzycount) {
        this.fzycount = fzycount;
    }

    /**
     * Its place among the methods has no effect. It starts null and is read through
     * getCreatorname.
     */
    private String creatorname;//开单人
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getPatientId() {
        return PatientId;
    }

    public void setPatientId(int patientId) {
        PatientId = patientId;
    }

    public String getPatientIDCard() {
        return PatientIDCard;
    }

    public void setPatientIDCard(String patientIDCard) {
        PatientIDCard = patientIDCard;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public int getViewId() {
        return ViewId;
    }

    public void setViewId(int viewId) {
        ViewId = viewId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(int doctorId) {
        DoctorId = doctorId;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getCreatorname() {
        return creatorname;
    }

    public void setCreatorname(String creatorname) {
        this.creatorname = creatorname;
    }
}
