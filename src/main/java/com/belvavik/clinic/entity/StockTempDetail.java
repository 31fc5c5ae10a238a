/*
 * Carries one detail row of stock data as a serializable bean of 21 String fields. Each getter and
 * setter stores or returns its value unchanged. Prices, quantity and dates are text, so arithmetic
 * or date handling happens outside this class after parsing.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 药品数据接口。
 */
@SuppressWarnings("serial")
public class StockTempDetail implements Serializable {
    private String id;
    /**
     * m_id and medicine_id are kept as plain strings, and nothing here checks that they refer to
     * existing records.
     */
    private String m_id;
    private String medicine_id;
    private String seq;
    private String medicine_spec;
    private String medicine_name;
    private String gyzz;
    /**
     * Each unit code is paired with a _name field that holds its label. The two are set separately
     * and can disagree if only one is updated.
     */
    private String medicine_cunits;
    private String medicine_cunits_name;
    private String medicine_minunits;
    private String medicine_minunits_name;
    private String medicine_manufacturer;
    /**
     * number is text, so a quantity such as "12" must be parsed before use. Null or non-numeric
     * text fails Integer.parseInt or Double.parseDouble.
     */
    private String number;
    /**
     * The three price fields are independent strings, with no order enforced among wholesale,
     * prescription and retail price. As text they keep the exact digits supplied until a caller
     * chooses a numeric type such as BigDecimal.
     */
    private String wholesale_price;
    private String prescription_price;
    private String retail_price;
    /**
     * validity and production are date-like values stored as plain text in whatever format the
     * caller used, and nothing here parses or compares them.
     */
    private String validity;
    private String production;
    /**
     * invoiceno, batch and approval are stored verbatim. Null means unset, since no field in this
     * class has a default.
     */
    private String invoiceno;
    private String batch;
    private String approval;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getMedicine_spec() {
        return medicine_spec;
    }

    public void setMedicine_spec(String medicine_spec) {
        this.medicine_spec = medicine_spec;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getGyzz() {
        return gyzz;
    }

    public void setGyzz(String gyzz) {
        this.gyzz = gyzz;
    }

    public String getMedicine_cunits() {
        return medicine_cunits;
    }

    public void setMedicine_cunits(String medicine_cunits) {
        this.medicine_cunits = medicine_cunits;
    }

    public String getMedicine_cunits_name() {
        return medicine_cunits_name;
    }

    public void setMedicine_cunits_name(String medicine_cunits_name) {
        this.medicine_cunits_name = medicine_cunits_name;
    }

    public String getMedicine_minunits() {
        return medicine_minunits;
    }

    public void setMedicine_minunits(String medicine_minunits) {
        this.medicine_minunits = medicine_minunits;
    }

    public String getMedicine_minunits_name() {
        return medicine_minunits_name;
    }

    public void setMedicine_minunits_name(String medicine_minunits_name) {
        this.medicine_minunits_name = medicine_minunits_name;
    }

    public String getMedicine_manufacturer() {
        return medicine_manufacturer;
    }

    public void setMedicine_manufacturer(String medicine_manufacturer) {
        this.medicine_manufacturer = medicine_manufacturer;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getWholesale_price() {
        return wholesale_price;
    }

    public void setWholesale_price(String wholesale_price) {
        this.wholesale_price = wholesale_price;
    }

    public String getPrescription_price() {
        return prescription_price;
    }

    public void setPrescription_price(String prescription_price) {
        this.prescription_price = prescription_price;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }
}
