/*
 * Carries a remaining amount, a discount string, lists of prescription and treatment rows, a
 * first-registration flag and a registration-discount string as one serializable bean. Each field
 * has a plain getter and setter, and no field is derived from another.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundNeed implements Serializable{

    private double leftamount;//剩余金额
    private String discount;//折扣
    private Mgdic mg;
    /**
     * Both list setters store the caller's list itself, not a copy, so later changes made through
     * either reference show in both. Each list field stays null until set.
     */
    private ArrayList<RefundRecipe> fee_prescription;//处方【【名称，单价，剩余数量】】
    private ArrayList<RefundTemp> fee_treatments;//治疗项目【【名称，单价，剩余时间，剩余次数】】
    /**
     * Exposed through isFirstreg rather than a get method, so bean tools see the property as
     * firstreg. It reads false until set.
     */
    private boolean firstreg;//是否第一次挂号
    private String  IsRegDiscount;//是否可以打折

    public double getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(double leftamount) {
        this.leftamount = leftamount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Mgdic getMg() {
        return mg;
    }

    public void setMg(Mgdic mg) {
        this.mg = mg;
    }

    public ArrayList<RefundRecipe> getFee_prescription() {
        return fee_prescription;
    }

    public void setFee_prescription(ArrayList<RefundRecipe> fee_prescription) {
        this.fee_prescription = fee_prescription;
    }

    public ArrayList<RefundTemp> getFee_treatments() {
        return fee_treatments;
    }

    public void setFee_treatments(ArrayList<RefundTemp> fee_treatments) {
        this.fee_treatments = fee_treatments;
    }

    public String getIsRegDiscount() {
        return IsRegDiscount;
    }

    public void setIsRegDiscount(String isRegDiscount) {
        IsRegDiscount = isRegDiscount;
    }

    public boolean isFirstreg() {
        return firstreg;
    }

    public void setFirstreg(boolean firstreg) {
        this.firstreg = firstreg;
    }
}
