/*
 * Holds the header of a stock-in document as five Strings: the creator, the supplier id, two price
 * totals and a remark.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 入库单主信息, sent to the server as JSON with Gson, so the field names are the keys.
 */
public class StockMain implements Serializable {

    /**
     * The capital C makes the JSON key "Creator_name". The accessor names don't change that,
     * because Gson reads the field itself.
     */
    private String Creator_name;  //制单人
    private String supplier_id;  //供应商
    /**
     * Both totals are stored exactly as set. Nothing here derives them from the StockEditMed
     * lines, so matching the lines is up to whoever sets them.
     */
    private String wholesale_sum;  //进价合计
    private String prescription_sum;  //处方价合计
    private String remarks;  //备注

    public String getCreator_name() {
        return Creator_name;
    }

    public void setCreator_name(String Creator_name) {
        this.Creator_name = Creator_name;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getWholesale_sum() {
        return wholesale_sum;
    }

    public void setWholesale_sum(String wholesale_sum) {
        this.wholesale_sum = wholesale_sum;
    }

    public String getPrescription_sum() {
        return prescription_sum;
    }

    public void setPrescription_sum(String prescription_sum) {
        this.prescription_sum = prescription_sum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
