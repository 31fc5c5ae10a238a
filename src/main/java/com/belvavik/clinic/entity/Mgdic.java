/*
 * Holds one membership benefit as the server sends it: card id, name, validity dates and the
 * discounts it grants on medicine, special items, treatment and diagnosis. It has the same
 * discount fields as FcmarrayItem, but here spdiscount is a float and an extra diagnosisright
 * field is present, so code handling both types must read them apart.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.UUID;

/**
 * 会员权益（vip）。
 * uuid is not sent by the server: it is given a fresh value when the object is created, and
 * Gson keeps it because it builds the object through the no-arg constructor.
 */
public class Mgdic implements Serializable {

    /**
     * Made per instance, so each benefit gets its own value even when two share an id; Java
     * serialization keeps the field, so a deserialized copy has the same uuid.
     */
    private String uuid = UUID.randomUUID().toString();  //本地生成，区分折扣列表中的行
    private String id;  //会员卡id
    private String name;  //会员权益名称
    private String begindt;  //有效期开始
    private String enddt;  //有效期结束
    /**
     * An int, so a reply without it leaves 0, which matches neither listed way.
     */
    private int deratetype;  //药品减免方式：1按折扣比例，2按总费用分摊
    private float medicinediscount;  //药品折扣
    private float spdiscount;  //特殊项目折扣
    private int treattype;  //治疗项目减免方式
    /**
     * Of all the discounts here, only this one is a String, so it must be parsed before use.
     */
    private String treatdiscount;  //治疗项目折扣
    /**
     * Left at 0 when the reply omits it, as are the float discounts.
     */
    private int diagnosisright;  //诊疗权益
    private float diagnosisrightprice;  //诊疗费折扣

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getBegindt() {
        return begindt;
    }

    public void setBegindt(String begindt) {
        this.begindt = begindt;
    }

    public String getEnddt() {
        return enddt;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public int getDeratetype() {
        return deratetype;
    }

    public void setDeratetype(int deratetype) {
        this.deratetype = deratetype;
    }

    public float getMedicinediscount() {
        return medicinediscount;
    }

    public void setMedicinediscount(float medicinediscount) {
        this.medicinediscount = medicinediscount;
    }

    public float getSpdiscount() {
        return spdiscount;
    }

    public void setSpdiscount(float spdiscount) {
        this.spdiscount = spdiscount;
    }

    public int getTreattype() {
        return treattype;
    }

    public void setTreattype(int treattype) {
        this.treattype = treattype;
    }

    public String getTreatdiscount() {
        return treatdiscount;
    }

    public void setTreatdiscount(String treatdiscount) {
        this.treatdiscount = treatdiscount;
    }

    public int getDiagnosisright() {
        return diagnosisright;
    }

    public void setDiagnosisright(int diagnosisright) {
        this.diagnosisright = diagnosisright;
    }

    public float getDiagnosisrightprice() {
        return diagnosisrightprice;
    }

    public void setDiagnosisrightprice(float diagnosisrightprice) {
        this.diagnosisrightprice = diagnosisrightprice;
    }
}
