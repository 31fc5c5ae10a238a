/*
 * Describes one medicine line within a past prescription, and WestHistoryRecipe keeps a list of
 * these in its detail field. All 22 fields are Strings that start null, and each getter and setter
 * reads or writes its field directly. Dose, days, price and the prescription amounts must
 * therefore be parsed by callers before any arithmetic.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WestHistoryMedItem implements Serializable {
    private String id;
    private String name;
    private String specification;
    /**
     * Five code and label pairs are set one field at a time: usage and usage_name, dunits and
     * dunits_name, unit and unit_name, minunits and minunits_name, and cunits and cunits_name.
     * Updating a code leaves its label as it was.
     */
    private String usage;
    private String usage_name;
    private String frequency;
    private String dunits;
    private String dunits_name;
    private String unit;
    private String unit_name;
    private String convert;
    private String days;
    /**
     * dose, singledose and origndose are three separate strings, and no setter copies one into
     * another. A caller that changes dose leaves origndose unchanged unless it sets that field
     * too.
     */
    private String dose;
    private String singledose;
    private String origndose;
    private String price;
    /**
     * maxprescription and avgprescription are text, and nothing checks that the average stays at
     * or below the maximum.
     */
    private String maxprescription;
    private String minunits;
    private String minunits_name;
    private String avgprescription;
    private String cunits;
    private String cunits_name;

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public String getDose() {
        return dose;
    }

    public String getUsage() {
        return usage;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getConvert() {
        return convert;
    }

    public String getSpecification() {
        return specification;
    }

    public String getSingledose() {
        return singledose;
    }

    public String getDays() {
        return days;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getDunits() {
        return dunits;
    }

    public String getDunits_name() {
        return dunits_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getOrigndose() {
        return origndose;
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

    public String getAvgprescription() {
        return avgprescription;
    }

    public String getMaxprescription() {
        return maxprescription;
    }

    /**
     * Setters accept any string, including null or empty, and do no parsing, so an invalid number
     * only surfaces when a caller later converts it.
     */
    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSingledose(String singledose) {
        this.singledose = singledose;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setDunits(String dunits) {
        this.dunits = dunits;
    }

    public void setDunits_name(String dunits_name) {
        this.dunits_name = dunits_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setOrigndose(String origndose) {
        this.origndose = origndose;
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

    public void setAvgprescription(String avgprescription) {
        this.avgprescription = avgprescription;
    }

    public void setMaxprescription(String maxprescription) {
        this.maxprescription = maxprescription;
    }
}
