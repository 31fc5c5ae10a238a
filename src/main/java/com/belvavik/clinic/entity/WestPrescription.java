/*
 * A serializable, mutable bean for one western-medicine prescription. Its dosage and state fields
 * are strings with non-null defaults, and its selected medicine lines sit in a list that starts
 * empty and can be swapped out whole. Nothing is parsed or validated here, so callers read and
 * write every value directly through the accessors.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class WestPrescription implements Serializable {

    /**
     * Defaults to "1", so a new object has a type even if setType is never called.
     */
    private String type = "1";
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    private String id = "";
    /**
     * Counts are kept as strings, defaulting to "1", and are never parsed here; a non-numeric
     * value is stored as given.
     */
    private String perday = "1";
    private String days = "1";
    private String usage = "";
    private String usage_name = "";
    private String remarks = "";
    private String status = "0";
    /**
     * The only int field; it starts at 0 rather than as a string default like the others.
     */
    private int thirddecoction = 0;
    private String rowstate = "1";
    /**
     * Starts as an empty list, so getDetail returns null only after setDetail(null).
     */
    private ArrayList<WestMedSelectItem> detail = new ArrayList<>();

    public String getId() {
        return id;
    }
    public String getPerday() {
        return perday;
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
    /**
     * Returns the live list, so adding or removing items through it changes this prescription.
     */
    public ArrayList<WestMedSelectItem> getDetail() {
        return detail;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setPerday(String perday) {
        this.perday = perday;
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
    /**
     * Keeps the given reference as is, including null, replacing the default empty list.
     */
    public void setDetail(ArrayList<WestMedSelectItem> detail) {
        this.detail = detail;
    }
}
