/*
 * Holds one day's statistics row: a date, a registration count, sums per payment method, arrears,
 * prepaid, discount and received totals, last year's comparable figure and a comparison value.
 * Every one is stored as a String with a plain getter and setter. No field is derived from
 * another, so every total and the comparison must be set from outside.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class StatisticDayItem  implements Serializable{
    /**
     * Each value is text, so a caller adding days together must parse every field and handle null
     * for any value never set. StatisticMonthItem keeps the same names but stores them as ints.
     */
    private String orderdate;//统计日期
    private String reg_count;//挂号总数
    /**
     * Payment fields run from sum_payment1 to sum_payment5 and then sum_payment7, with no field
     * numbered 6. Code that maps payment methods to these fields by number must not assume an
     * unbroken range.
     */
    private String sum_payment1;//现金
    private String sum_payment2;//POS
    private String sum_payment3;//微信
    private String sum_payment4;//支付宝
    private String sum_payment5;//医保卡
    private String sum_payment7;//美团
    private String sum_hk;//欠款
    private String sum_rece;//预收款
    private String sum_discount;//折让
    private String sum_real;//实收
    private String sum_lastreal;//去年同期实收
    /**
     * Not computed from sum_real and sum_lastreal: setting sum_real to "1200" and sum_lastreal to
     * "1000" leaves this field null until it is set directly.
     */
    private String compare_realpercent;//同比

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getReg_count() {
        return reg_count;
    }

    public void setReg_count(String reg_count) {
        this.reg_count = reg_count;
    }

    public String getSum_payment1() {
        return sum_payment1;
    }

    public void setSum_payment1(String sum_payment1) {
        this.sum_payment1 = sum_payment1;
    }

    public String getSum_payment2() {
        return sum_payment2;
    }

    public void setSum_payment2(String sum_payment2) {
        this.sum_payment2 = sum_payment2;
    }

    public String getSum_payment3() {
        return sum_payment3;
    }

    public void setSum_payment3(String sum_payment3) {
        this.sum_payment3 = sum_payment3;
    }

    public String getSum_payment4() {
        return sum_payment4;
    }

    public void setSum_payment4(String sum_payment4) {
        this.sum_payment4 = sum_payment4;
    }

    public String getSum_payment5() {
        return sum_payment5;
    }

    public void setSum_payment5(String sum_payment5) {
        this.sum_payment5 = sum_payment5;
    }

    public String getSum_payment7() {
        return sum_payment7;
    }

    public void setSum_payment7(String sum_payment7) {
        this.sum_payment7 = sum_payment7;
    }

    public String getSum_hk() {
        return sum_hk;
    }

    public void setSum_hk(String sum_hk) {
        this.sum_hk = sum_hk;
    }

    public String getSum_rece() {
        return sum_rece;
    }

    public void setSum_rece(String sum_rece) {
        this.sum_rece = sum_rece;
    }

    public String getSum_discount() {
        return sum_discount;
    }

    public void setSum_discount(String sum_discount) {
        this.sum_discount = sum_discount;
    }

    public String getSum_real() {
        return sum_real;
    }

    public void setSum_real(String sum_real) {
        this.sum_real = sum_real;
    }

    public String getSum_lastreal() {
        return sum_lastreal;
    }

    public void setSum_lastreal(String sum_lastreal) {
        this.sum_lastreal = sum_lastreal;
    }

    public String getCompare_realpercent() {
        return compare_realpercent;
    }

    public void setCompare_realpercent(String compare_realpercent) {
        this.compare_realpercent = compare_realpercent;
    }
}
