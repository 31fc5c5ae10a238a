/*
 * Holds one editable recipe together with its list of CNMedSelectItem lines. The constructor fills
 * in defaults, so a fresh instance is usable without any setter calls. Each instance gets its own
 * random uId, separate from id, which starts empty, and select is a plain flag tied to no other
 * field.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class CNMedRecipe implements Serializable {
    private boolean select = false;
    private String uId;
    private String id;
    private String perday;
    private String type;
    private String days;
    private String usage;
    private String usage_name;
    private String remarks;
    private String status;
    private int thirddecoction;
    private String rowstate;
    private ArrayList<CNMedSelectItem> detail;

    public CNMedRecipe() {
        // A new random UUID per object means two fresh recipes whose id is still "" can be told
        // apart by uId. setuId overwrites it, after which uniqueness depends on the caller.
        uId = UUID.randomUUID().toString();
        id = "";
        // Every string field gets a non-null value here, so getters on a new recipe never return
        // null unless a setter later stores null. For example, getPerday() and getDays() both
        // return "1".
        perday = "1";
        type = "0";
        days = "1";
        usage = "";
        usage_name = "";
        remarks = "";
        status = "0";
        thirddecoction = 0;
        rowstate = "1";
        // detail starts as an empty list rather than null, so callers can add lines to getDetail()
        // straight away. setDetail replaces it with the caller's own list object.
        detail = new ArrayList<>();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getId() {
        return id;
    }

    public String getPerday() {
        return perday;
    }

    public String getType() {
        return type;
    }

    public String getDays() {
        return days;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public int getThirddecoction() {
        return thirddecoction;
    }

    public String getRowstate() {
        return rowstate;
    }

    public ArrayList<CNMedSelectItem> getDetail() {
        return detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerday(String perday) {
        this.perday = perday;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThirddecoction(int thirddecoction) {
        this.thirddecoction = thirddecoction;
    }

    public void setRowstate(String rowstate) {
        this.rowstate = rowstate;
    }

    public void setDetail(ArrayList<CNMedSelectItem> detail) {
        this.detail = detail;
    }
}
