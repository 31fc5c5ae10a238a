/*
 * Groups the text amounts hasreturn, haspay and needpay with a RefundUser main record for Java
 * serialization; none of the amounts is parsed or checked here.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class RefundDesc implements Serializable {
    private String hasreturn;
    private String haspay;     //已支付
    private String needpay;    //需支付
    /**
     * Serializing an instance also serializes this object, so RefundUser has to be serializable;
     * null is allowed and is the value until setMain runs.
     */
    private RefundUser main;  //主信息

    public RefundUser getMain() {
        return main;
    }

    public void setMain(RefundUser main) {
        this.main = main;
    }

    public String getNeedpay() {
        return needpay;
    }

    public void setNeedpay(String needpay) {
        this.needpay = needpay;
    }

    public String getHaspay() {
        return haspay;
    }

    public void setHaspay(String haspay) {
        this.haspay = haspay;
    }

    public String getHasreturn() {
        return hasreturn;
    }

    public void setHasreturn(String hasreturn) {
        this.hasreturn = hasreturn;
    }
}
