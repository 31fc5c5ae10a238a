/*
 * Holds one prescription for charging or refunding: its type code, course length, decoction code
 * and the medicine lines under it, with show tracking whether its row is expanded.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 处方（收费/退费）。
 */
public class RefundRecipe implements Serializable {

    private String id;
    private String type;  //0中药 1西药
    private String days;  //天数/剂数
    private String perday;
    private String thirddecoction;  //代煎编码
    /**
     * No initial value, so detail stays null when the reply omits it, and any loop over it must
     * check first.
     */
    private ArrayList<RefundMed> detail;  //药品
    /**
     * Starts false, so every prescription begins collapsed until set.
     */
    private boolean show;  //是否展开

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPerday() {
        return perday;
    }

    public void setPerday(String perday) {
        this.perday = perday;
    }

    public String getThirddecoction() {
        return thirddecoction;
    }

    public void setThirddecoction(String thirddecoction) {
        this.thirddecoction = thirddecoction;
    }

    public ArrayList<RefundMed> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<RefundMed> detail) {
        this.detail = detail;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
