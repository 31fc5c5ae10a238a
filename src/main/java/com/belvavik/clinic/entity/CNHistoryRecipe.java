/*
 * Holds one stored recipe: header fields such as registrationid, type, perday, days, usage,
 * creator, clinicid, status and createtime, plus a detail list of CNHisMedItem lines.
 * CNHistoryData refers to it as master. There is no constructor, so the strings and detail start
 * null and thirddecoction starts at 0.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CNHistoryRecipe implements Serializable {
    private String id;
    private String registrationid;
    private String type;
    private String remarks;
    private String perday;
    private String days;
    private String usage;
    private String usage_name;
    private String creator;
    private String clinicid;
    private String status;
    private String createtime;
    /**
     * thirddecoction is the only int field, so an absent value reads as 0 rather than null. Unlike
     * status or type, it cannot be compared with a string without converting one side.
     */
    private int thirddecoction;
    /**
     * setDetail stores the given ArrayList itself, and getDetail returns that same object, which
     * is null if setDetail never ran. Adding or removing items through either reference changes
     * this recipe's detail.
     */
    private ArrayList<CNHisMedItem> detail;

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegistrationid(String registrationid) {
        this.registrationid = registrationid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setClinicid(String clinicid) {
        this.clinicid = clinicid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setThirddecoction(int thirddecoction) {
        this.thirddecoction = thirddecoction;
    }

    public void setDetail(ArrayList<CNHisMedItem> detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getRegistrationid() {
        return registrationid;
    }

    public String getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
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

    public String getCreator() {
        return creator;
    }

    public String getClinicid() {
        return clinicid;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getThirddecoction() {
        return thirddecoction;
    }

    public ArrayList<CNHisMedItem> getDetail() {
        return detail;
    }
}
