/*
 * Carries one medicine entry with its dosing details and a stock figure as 18 String fields. Its
 * getters and setters neither convert nor validate. No field has a default, so every getter
 * returns null until its setter runs.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WestMedicineItem implements Serializable {
    /**
     * mid is the only identifier here, since this class has no separate id field.
     */
    private String mid;
    private String name;
    private String singledose;
    private String usage;
    private String usage_name;
    /**
     * convert, dose and singledose are text. A caller that needs numbers must parse them and
     * handle null, because Integer.parseInt and Double.parseDouble both fail on null.
     */
    private String convert;
    private String dose;
    private String specification;
    /**
     * Each unit code field has a _name companion that is set separately, so a label can fall out
     * of step with its code.
     */
    private String cunits;
    private String cunits_name;
    private String minunits;
    private String minunits_name;
    private String dunits;
    private String dunits_name;
    private String frequency;
    /**
     * maxprescription, avgprescription and cstocknumber are independent strings that nothing
     * compares. A maximum below the average, or a stock of "0", passes through unchanged.
     */
    private String maxprescription;
    private String avgprescription;
    private String cstocknumber;

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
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

    /**
     * setCstocknumber keeps whatever text it receives, including negative or non-numeric values,
     * because no check runs.
     */
    public void setCstocknumber(String cstocknumber) {
        this.cstocknumber = cstocknumber;
    }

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
}
