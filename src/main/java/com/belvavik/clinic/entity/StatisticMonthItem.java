/*
 * Holds one month's statistics row with the same field names as StatisticDayItem. Here the count
 * and every sum are ints, while the month and the comparison value stay Strings. It has only
 * getters and setters, so no total or percentage is computed inside it.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class StatisticMonthItem  implements Serializable{
    private String orderdate;//统计月份
    /**
     * The int fields read 0 until set, so a month with no data and a month never filled look the
     * same. Each holds at most 2,147,483,647, and a sum computed in int arithmetic past that wraps
     * to a negative number before it reaches a setter.
     */
    private int reg_count;//挂号总数
    /**
     * Being ints, these sums hold whole units only. Copying a day value such as "35.80" into one
     * needs parsing and a rounding or truncation choice made by the caller.
     */
    private int sum_payment1;//现金
    private int sum_payment2;//POS
    private int sum_payment3;//微信
    private int sum_payment4;//支付宝
    private int sum_payment5;//医保卡
    /**
     * There is no sum_payment6 here either, so the numbering matches StatisticDayItem.
     */
    private int sum_payment7;//美团
    private int sum_hk;//欠款
    private int sum_rece;//预收款
    private int sum_discount;//折让
    private int sum_real;//实收
    private int sum_lastreal;//去年同期实收
    /**
     * Left as a String and not derived: after setSum_real(1200) and setSum_lastreal(1000) this
     * field is still null unless it is set directly.
     */
    private String compare_realpercent;//同比

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public int getReg_count() {
        return reg_count;
    }

    public void setReg_count(int reg_count) {
        this.reg_count = reg_count;
    }

    public int getSum_payment1() {
        return sum_payment1;
    }

    public void setSum_payment1(int sum_payment1) {
        this.sum_payment1 = sum_payment1;
    }

    public int getSum_payment2() {
        return sum_payment2;
    }

    public void setSum_payment2(int sum_payment2) {
        this.sum_payment2 = sum_payment2;
    }

    public int getSum_payment3() {
        return sum_payment3;
    }

    public void setSum_payment3(int sum_payment3) {
        this.sum_payment3 = sum_payment3;
    }

    public int getSum_payment4() {
        return sum_payment4;
    }

    public void setSum_payment4(int sum_payment4) {
        this.sum_payment4 = sum_payment4;
    }

    public int getSum_payment5() {
        return sum_payment5;
    }

    public void setSum_payment5(int sum_payment5) {
        this.sum_payment5 = sum_payment5;
    }

    public int getSum_payment7() {
        return sum_payment7;
    }

    public void setSum_payment7(int sum_payment7) {
        this.sum_payment7 = sum_payment7;
    }

    public int getSum_hk() {
        return sum_hk;
    }

    public void setSum_hk(int sum_hk) {
        this.sum_hk = sum_hk;
    }

    public int getSum_rece() {
        return sum_rece;
    }

    public void setSum_rece(int sum_rece) {
        this.sum_rece = sum_rece;
    }

    public int getSum_discount() {
        return sum_discount;
    }

    public void setSum_discount(int sum_discount) {
        this.sum_discount = sum_discount;
    }

    public int getSum_real() {
        return sum_real;
    }

    public void setSum_real(int sum_real) {
        this.sum_real = sum_real;
    }

    public int getSum_lastreal() {
        return sum_lastreal;
    }

    public void setSum_lastreal(int sum_lastreal) {
        this.sum_lastreal = sum_lastreal;
    }

    public String getCompare_realpercent() {
        return compare_realpercent;
    }

    public void setCompare_realpercent(String compare_realpercent) {
        this.compare_realpercent = compare_realpercent;
    }
}
