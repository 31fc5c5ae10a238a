/*
 * Holds one line of a recipe being edited and is the element type of CNMedRecipe.detail. It
 * records the chosen item's mid and mid_name, dosing fields, unit codes with their _name partners,
 * price, usage, and two state strings, status and rowstate. The constructor gives each instance a
 * random uID and fills convert, days, dose, status and rowstate with defaults, while every other
 * field, including id, starts null. Nothing is validated, so all numeric-looking values are
 * whatever strings the setters receive.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.UUID;

public class CNMedSelectItem implements Serializable {
    /**
     * id is null on a new line, whereas CNMedRecipe's id starts as "". Code that tests id must
     * therefore handle null here and the empty string there.
     */
    private String id;
    private String mid;
    private String mid_name;
    private String convert;
    private String specification;
    private String frequency;
    private String days;
    private String singledose;
    /**
     * origndose is a separate field beside dose and singledose, and setting any one of them never
     * changes the others.
     */
    private String origndose;
    private String dunits;
    private String dunits_name;
    private String cunits;
    private String cunits_name;
    private String minunits;
    private String minunits_name;
    private String unit;
    private String unit_name;
    private String price;
    private String dose;
    private String usage;
    private String usage_name;

    /**
     * status and rowstate start as "0" and "1", the same defaults CNMedRecipe uses for its own
     * status and rowstate.
     */
    private String status;
    private String rowstate;


    // 本地随机生成的标识
    private String uID;

    public CNMedSelectItem() {
        // The uID is random per object, so two lines that pick the same mid still have distinct
        // uID values. setuID can replace it, after which uniqueness rests on the caller.
        this.uID = UUID.randomUUID().toString();
        // convert, days and dose start at "1", so parsing them on a fresh line gives 1. frequency,
        // singledose, origndose and price stay null and need null checks before parsing.
        this.convert = "1";
        this.days = "1";
        this.dose = "1";
        this.status = "0";
        this.rowstate = "1";
    }

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMid_name(String mid_name) {
        this.mid_name = mid_name;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setSingledose(String singledose) {
        this.singledose = singledose;
    }

    public void setOrigndose(String origndose) {
        this.origndose = origndose;
    }

    public void setDunits(String dunits) {
        this.dunits = dunits;
    }

    public void setDunits_name(String dunits_name) {
        this.dunits_name = dunits_name;
    }

    public void setCunits(String cunits) {
        this.cunits = cunits;
    }

    public void setCunits_name(String cunits_name) {
        this.cunits_name = cunits_name;
    }

    public void setMinunits(String minunits) {
        this.minunits = minunits;
    }

    public void setMinunits_name(String minunits_name) {
        this.minunits_name = minunits_name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRowstate(String rowstate) {
        this.rowstate = rowstate;
    }

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getMid_name() {
        return mid_name;
    }

    public String getConvert() {
        return convert;
    }

    public String getSpecification() {
        return specification;
    }


    public String getFrequency() {
        return frequency;
    }

    public String getDays() {
        return days;
    }

    public String getSingledose() {
        return singledose;
    }

    public String getOrigndose() {
        return origndose;
    }

    public String getDunits() {
        return dunits;
    }

    public String getDunits_name() {
        return dunits_name;
    }

    public String getCunits() {
        return cunits;
    }

    public String getCunits_name() {
        return cunits_name;
    }

    public String getMinunits() {
        return minunits;
    }

    public String getMinunits_name() {
        return minunits_name;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getPrice() {
        return price;
    }

    public String getDose() {
        return dose;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public String getStatus() {
        return status;
    }

    public String getRowstate() {
        return rowstate;
    }
}
