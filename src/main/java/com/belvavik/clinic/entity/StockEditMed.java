/*
 * Holds one medicine line of a stock edit: three identifiers, descriptive text, unit codes with
 * their names, four quantities, three prices, dates and document numbers, all as Strings, plus a
 * select flag. Numbers and dates stay unparsed, so any arithmetic or validation is left to the
 * caller. Gson writes every non-transient field, so the UI flag select goes into the JSON beside
 * the medicine data.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 出入库编辑中的药品。Lists of it are sent to the server as JSON with Gson, so the field names are the keys.
 */
public class StockEditMed implements Serializable {

    /**
     * id, master_id and medicine_id are three separate keys kept as text, and nothing here checks
     * that they agree.
     */
    private String id;
    private String master_id;
    private String medicine_id;
    private String name;
    private String specification;  //规格
    private String manufacturer;  //厂家
    private String unit;  //入库单位
    /**
     * cunits and cunits_name, like minunits and minunits_name, keep a unit and a name for it side
     * by side. Each setter changes only its own field, so the two can drift apart.
     */
    private String cunits;  //包装单位
    private String cunits_name;
    private String minunits;  //最小单位
    private String minunits_name;
    /**
     * The four quantities are Strings, so an unset one is null rather than 0. Text such as "10"
     * must be parsed before it can be summed or compared.
     */
    private String number;  //数量
    private String stocknumber;
    private String cstocknumber;
    private String returnnumber;
    /**
     * Prices are kept as text and reach the JSON exactly as they were set, with no rounding or
     * formatting by this class.
     */
    private String wholesale_price;  //进价
    private String prescription_price;  //处方价
    private String retail_price;  //零售价
    /**
     * Production and validity dates keep whatever format the setter received. Nothing compares
     * them, so an expired validity is not detected here.
     */
    private String production;  //生产日期
    private String validity;  //有效期
    private String batch;  //批号
    private String invoiceno;  //发票号
    private String approval;  //批准文号
    /**
     * Defaults to false. As a non-transient field it is written into the JSON under the key
     * "select".
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStocknumber() {
        return stocknumber;
    }

    public void setStocknumber(String stocknumber) {
        this.stocknumber = stocknumber;
    }

    public String getCstocknumber() {
        return cstocknumber;
    }

    public void setCstocknumber(String cstocknumber) {
        this.cstocknumber = cstocknumber;
    }

    public String getReturnnumber() {
        return returnnumber;
    }

    public void setReturnnumber(String returnnumber) {
        this.returnnumber = returnnumber;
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

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
