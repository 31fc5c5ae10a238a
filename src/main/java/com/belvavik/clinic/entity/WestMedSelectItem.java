/*
 * Represents one medicine line being selected for a prescription, per the class comment. Unlike
 * the other beans, several fields start with values: convert, days and dose begin as "1", status
 * as "0", rowstate as "1", and uid as a fresh random UUID string. A new item can therefore be read
 * on those fields without null checks. All fields are Strings, and the accessors store and return
 * them unchanged.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.UUID;

/**
 * 西药开方详情数据。<br/>
 * 字段包括：{id,mid,mid_name,convert,dunits,dunits_name,cunits,minunits,unit,unit_name,
 * price,specification,singledose,dose,frequency,usage,usage_name,days}
 */
@SuppressWarnings("serial")
public class WestMedSelectItem implements Serializable {
    /**
     * Fields without an initial value, such as id, mid and price, start null and stay null until
     * set.
     */
    private String id;
    private String mid;
    private String mid_name;
    /**
     * Because convert, days and dose default to "1", an item created and never edited reports "1"
     * for each. For example, getDays() returns "1" rather than null.
     */
    private String convert = "1";
    private String specification;
    private String frequency;
    private String days = "1";
    private String singledose;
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
    private String dose = "1";
    private String usage;
    private String usage_name;
    /**
     * status and rowstate are text flags. Their setters accept any string, with no check against a
     * fixed set of values.
     */
    private String status = "0";
    private String rowstate = "1";
    /**
     * UUID.randomUUID generates a 36-character string for each instance, so two items built
     * separately get different uids even when every other field matches. Java deserialization
     * restores the stored uid instead of making a new one.
     */
    private String uid = UUID.randomUUID().toString();

    public String getUid() {
        return uid;
    }

    /**
     * setUid replaces the generated value, and giving two items the same uid makes them
     * indistinguishable by that field.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMinunits_name(String minunits_name) {
        this.minunits_name = minunits_name;
    }

    public String getMinunits_name() {
        return minunits_name;
    }

    public String getCunits_name() {
        return cunits_name;
    }

    public void setCunits_name(String cunits_name) {
        this.cunits_name = cunits_name;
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

    public void setMinunits(String minunits) {
        this.minunits = minunits;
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

    /**
     * Passing null here replaces the "1" default, so getDose then returns null like the fields
     * that have no default.
     */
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

    public String getMinunits() {
        return minunits;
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
