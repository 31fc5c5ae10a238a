/*
 * Carries one registration's fee amounts together with patient and doctor identifiers, as a
 * Serializable bean with a getter and setter per field. The four amounts totalpay, discount,
 * havepay and needpay are stored independently, and no setter recalculates another. Setting
 * totalpay to 100 leaves needpay at whatever it held, or 0.0 if it was never set, so a caller
 * changing one amount must set the related ones itself.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class RegFeeEntity  implements Serializable{

    private String registrationid;
    /**
     * The int fields PatientId, DoctorId, viewId and gender read 0 until set. Here a real 0 cannot
     * be told apart from a value that was never supplied.
     */
    private int PatientId;
    private String ordertime;
    /**
     * state and status are two separate String fields with their own accessors; writing one leaves
     * the other unchanged.
     */
    private String state;
    private String patientname;
    private int gender;
    private String mobile;
    private int DoctorId;
    private String status;
    private double totalpay;
    private double discount;
    private double havepay;
    private double needpay;
    private int viewId;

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

    public int getPatientId() {
        return PatientId;
    }

    public void setPatientId(int patientId) {
        PatientId = patientId;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(int doctorId) {
        DoctorId = doctorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getTotalpay() {
        return totalpay;
    }

    public void setTotalpay(double totalpay) {
        this.totalpay = totalpay;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getHavepay() {
        return havepay;
    }

    public void setHavepay(double havepay) {
        this.havepay = havepay;
    }

    public double getNeedpay() {
        return needpay;
    }

    public void setNeedpay(double needpay) {
        this.needpay = needpay;
    }
}
