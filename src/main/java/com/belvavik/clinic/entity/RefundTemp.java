/*
 * Holds one treatment item or other fee for charging or refunding, with its type, name, fee type,
 * count, unit price and discount as text from the server.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 治疗项目/其他费用（收费/退费）。Amounts are Strings; callers parse them.
 */
public class RefundTemp implements Serializable {

    private String id;
    private String tpid;  //项目类型
    private String name;  //名称
    private String feetype;  //费用类型
    private String num;  //数量
    private String price;  //单价
    private String discount;  //优惠
    /**
     * Filled on the client, not by the server, and kept as a String like the rest, so it must be
     * formatted when stored and parsed when read.
     */
    private String cutDis;  //本地计算的减免金额
    /**
     * No values are fixed for it here; it stays null when the reply omits it.
     */
    private String status;
    /**
     * Starts false and is only a client flag; Java serialization keeps it when the object is
     * passed on.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCutDis() {
        return cutDis;
    }

    public void setCutDis(String cutDis) {
        this.cutDis = cutDis;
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
}
