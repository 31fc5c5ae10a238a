/*
 * Pairs two order references for Java serialization: regid as a String that stays null until set,
 * and ftid as an int that reads 0 until set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class OrderBack implements Serializable {
    private String regid;  //关联挂号订单号
    private int        ftid;       //关联缴费订单号

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public void setFtid(int ftid) {
        this.ftid = ftid;
    }

    public String getRegid() {
        return regid;
    }

    public int getFtid() {
        return ftid;
    }
}
