/*
 * Describes one item inside a template as plain fields: id and name, dose, frequency, usage with
 * usage_name, convert, specification, unit codes with _name partners, maxprescription, and two
 * stock fields. Nothing is initialised or checked, so the strings start null and stocknumber
 * starts at 0. Each accessor reads or writes its field directly.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class CNTemplateMedItem implements Serializable {
    private String dose;
    private String frequency;
    private String dunits;
    private String dunits_name;
    private String specification;
    private String id;
    private String name;
    private String usage;
    private String usage_name;
    /**
     * CNMedSelectItem defaults convert to "1", but this class leaves convert null until setConvert
     * is called.
     */
    private String convert;
    /**
     * cstocknumber is a string and stocknumber is an int, and they are set independently. Code
     * that reads stock must choose one, because nothing keeps the two equal.
     */
    private String cstocknumber;
    private String cunits;
    private String cunits_name;
    /**
     * maxprescription is text, so comparing it with a dose needs numeric parsing. As strings, "12"
     * ranks below "3", although 12 is the larger number.
     */
    private String maxprescription;
    private String minunits;
    private String minunits_name;
    /**
     * As an int, stocknumber reads 0 both when it was never set and when 0 was stored, so the two
     * cases cannot be told apart.
     */
    private int stocknumber;

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDunits() {
        return dunits;
    }

    public void setDunits(String dunits) {
        this.dunits = dunits;
    }

    public String getDunits_name() {
        return dunits_name;
    }

    public void setDunits_name(String dunits_name) {
        this.dunits_name = dunits_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public String getConvert() {
        return convert;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public String getCstocknumber() {
        return cstocknumber;
    }

    public void setCstocknumber(String cstocknumber) {
        this.cstocknumber = cstocknumber;
    }

    public String getCunits() {
        return cunits;
    }

    public void setCunits(String cunits) {
        this.cunits = cunits;
    }

    public String getCunits_name() {
        return cunits_name;
    }

    public void setCunits_name(String cunits_name) {
        this.cunits_name = cunits_name;
    }

    public int getStocknumber() {
        return stocknumber;
    }

    public void setStocknumber(int stocknumber) {
        this.stocknumber = stocknumber;
    }

    public String getMinunits() {
        return minunits;
    }

    public void setMinunits(String minunits) {
        this.minunits = minunits;
    }

    public String getMinunits_name() {
        return minunits_name;
    }

    public void setMinunits_name(String minunits_name) {
        this.minunits_name = minunits_name;
    }

    public String getMaxprescription() {
        return maxprescription;
    }

    public void setMaxprescription(String maxprescription) {
        this.maxprescription = maxprescription;
    }
}
