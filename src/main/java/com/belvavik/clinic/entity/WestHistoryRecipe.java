/*
 * Models one past prescription as a header of twelve String fields plus an ArrayList of
 * WestHistoryMedItem rows in detail. Getters return fields as stored, so getDetail hands out the
 * live list, and edits to it change this recipe. The list starts null rather than empty, so
 * callers that iterate it must check for null first.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class WestHistoryRecipe implements Serializable {
    private String id;
    private String registrationid;
    private String type;
    private String remarks;
    /**
     * perday and days are counts held as text. A total such as perday "3" times days "5", giving
     * 15, must be computed by the caller after parsing both.
     */
    private String perday;
    private String days;
    private String usage;
    private String creator;
    private String clinicid;
    private String status;
    /**
     * createtime is stored as text in whatever format was supplied, with no date parsing here.
     */
    private String createtime;
    private String thirddecoction;
    private ArrayList<WestHistoryMedItem> detail;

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

    public String getThirddecoction() {
        return thirddecoction;
    }

    public ArrayList<WestHistoryMedItem> getDetail() {
        return detail;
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

    public void setThirddecoction(String thirddecoction) {
        this.thirddecoction = thirddecoction;
    }

    /**
     * Stores the given list reference without copying it, so the caller and this recipe share the
     * same list afterwards.
     */
    public void setDetail(ArrayList<WestHistoryMedItem> detail) {
        this.detail = detail;
    }
}
