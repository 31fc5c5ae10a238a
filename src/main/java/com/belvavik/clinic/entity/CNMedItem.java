/*
 * Describes one selectable item as a flat set of strings. These are its mid and name, dosing
 * fields (singledose, dose, frequency, convert), usage with usage_name, unit codes with their
 * _name fields, specification, maxprescription, avgprescription and cstocknumber. There is no
 * constructor or logic, so every field starts null and keeps exactly the string passed to its
 * setter. The fields overlap heavily with CNMedSelectItem and CNTemplateMedItem, but these classes
 * contain no conversion between one another, so any copying is done field by field by callers.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class CNMedItem implements Serializable {
    /**
     * The identifier field is mid, not id as in CNHisMedItem and CNTemplateMedItem, while
     * CNMedSelectItem carries both a mid and its own id.
     */
    private String mid;
    private String name;
    private String singledose;
    private String usage;
    private String usage_name;
    private String convert;
    private String dose;
    private String specification;
    private String cunits;
    private String cunits_name;
    private String minunits;
    private String minunits_name;
    private String dunits;
    private String dunits_name;
    private String frequency;
    /**
     * maxprescription, avgprescription and cstocknumber are strings, so comparing a dose with a
     * limit must parse both first. For example, "10" compared with "9" as strings sorts "10"
     * first, although 10 is the larger number.
     */
    private String maxprescription;
    private String avgprescription;
    private String cstocknumber;


    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getSingledose() {
        return singledose;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public String getConvert() {
        return convert;
    }

    public String getDose() {
        return dose;
    }

    public String getSpecification() {
        return specification;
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

    public String getDunits() {
        return dunits;
    }

    public String getDunits_name() {
        return dunits_name;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getMaxprescription() {
        return maxprescription;
    }

    public String getAvgprescription() {
        return avgprescription;
    }

    public String getCstocknumber() {
        return cstocknumber;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingledose(String singledose) {
        this.singledose = singledose;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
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

    public void setDunits(String dunits) {
        this.dunits = dunits;
    }

    public void setDunits_name(String dunits_name) {
        this.dunits_name = dunits_name;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setMaxprescription(String maxprescription) {
        this.maxprescription = maxprescription;
    }

    public void setAvgprescription(String avgprescription) {
        this.avgprescription = avgprescription;
    }

    public void setCstocknumber(String cstocknumber) {
        this.cstocknumber = cstocknumber;
    }
}
