/*
 * Holds one medicine line of a prescription for charging or refunding. The server sends which
 * medicine it is, its unit, price, quantity and discount as text, and the refund screens set two
 * flags on it.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 处方中的一味药（收费/退费）。Amounts are Strings as sent by the server; callers parse them.
 * select and change are client-side flags for the refund screens.
 */
public class RefundMed implements Serializable {

    private String id;
    private String mid;  //药品id
    private String mid_name;  //药品名称
    private String unit_name;  //单位
    private String price;  //单价
    private String dose;  //数量
    private String discount;  //优惠
    /**
     * A String flag, so the no-discount case is the text "0"; null means the reply left it out.
     */
    private String isdiscount;  //0不打折
    /**
     * Also text: "3" marks a refunded medicine, and null or any other value does not.
     */
    private String status;  //3已退药
    /**
     * select and change start false and are not sent by the server; Java serialization keeps them,
     * so a copy passed between screens carries both flags.
     */
    private boolean select;
    private boolean change;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid_name() {
        return mid_name;
    }

    public void setMid_name(String mid_name) {
        this.mid_name = mid_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIsdiscount() {
        return isdiscount;
    }

    public void setIsdiscount(String isdiscount) {
        this.isdiscount = isdiscount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
