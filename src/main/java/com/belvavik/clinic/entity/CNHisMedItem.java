/*
 * Holds one line item of a past recipe and is the element type of CNHistoryRecipe.detail. It
 * carries the item's id and name; its dose, singledose, origndose, days and frequency; its usage
 * and price; and several unit codes, each paired with a _name field. There is no constructor and
 * no logic, so every field starts null and holds whatever string its setter receives.
 * Numeric-looking values such as price, dose and days are stored as text, so any arithmetic on
 * them needs parsing by the caller, which must handle null and non-numeric text.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class CNHisMedItem implements Serializable {
    /**
     * Each code field (usage, unit, dunits, cunits, minunits) has a matching _name field. The two
     * are set separately, and nothing keeps a code and its name consistent.
     */
    private String dose;
    private String usage;
    private String usage_name;
    /**
     * price is text, so a value such as "12.50" keeps its formatting exactly as received and must
     * be parsed before any sum or comparison.
     */
    private String price;
    private String unit;
    private String unit_name;
    private String id;
    private String name;
    /**
     * CNMedSelectItem defaults convert to "1" in its constructor, but here convert stays null
     * until setConvert is called.
     */
    private String convert;
    private String specification;
    private String singledose;
    private String days;
    private String frequency;
    private String dunits;
    private String dunits_name;
    private String origndose;
    private String cunits;
    private String cunits_name;
    private String minunits;
    private String minunits_name;
    /**
     * avgprescription is present here, but maxprescription is not, although CNMedItem and
     * CNTemplateMedItem both carry it. Mapping between these classes therefore has no source or
     * target for that value here.
     */
    private String avgprescription;

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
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

    public String getDose() {
        return dose;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_name() {
        return unit_name;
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
}
