/*
 * Holds the same twenty-one String fields as PatientMg, among them id, price, discounts, status
 * and creation data, in a separate Java-serializable bean with plain accessors. Because the two
 * types are unrelated, a RefundMg cannot be used where a PatientMg is expected, and a field added
 * to one is absent from the other. Nothing is parsed or validated here: numeric-looking values
 * stay text, and any field left unset reads as null. Without a declared serialVersionUID, the
 * serialization id is computed from the class structure, so stored copies stop matching after
 * field changes.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class RefundMg implements Serializable {

    /**
     * Compared as text, so "7" and "07" are different ids here, and equality needs equals rather
     * than ==.
     */
    private String id;  //会员ID
    private String name;
    private String status;
    private String threshold;
    /**
     * Parsed by the reader when needed; a null price, as left by the implicit no-argument
     * constructor, throws if handed to a number parser.
     */
    private String price;
    private String validate;
    private String cycle;
    private String deratetype;
    private String diagnosisright;
    private String diagnosisrightprice;
    private String medicinediscount;
    private String treattype;
    private String treatdiscount;
    /**
     * Clinic id kept as a String, whereas LoginBack keeps its ClinicId as an int, so comparing the
     * two needs a conversion.
     */
    private String clinicid;
    private String createtime;
    private String creator;
    private String remark;
    private String wxstatus; //微信端是否可以购买
    private String spdiscount;//折扣
    private String level; //等级
    private String getamount; //获取人数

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDeratetype() {
        return deratetype;
    }

    public void setDeratetype(String deratetype) {
        this.deratetype = deratetype;
    }

    public String getDiagnosisright() {
        return diagnosisright;
    }

    public void setDiagnosisright(String diagnosisright) {
        this.diagnosisright = diagnosisright;
    }

    public String getDiagnosisrightprice() {
        return diagnosisrightprice;
    }

    public void setDiagnosisrightprice(String diagnosisrightprice) {
        this.diagnosisrightprice = diagnosisrightprice;
    }

    public String getMedicinediscount() {
        return medicinediscount;
    }

    public void setMedicinediscount(String medicinediscount) {
        this.medicinediscount = medicinediscount;
    }

    public String getTreattype() {
        return treattype;
    }

    public void setTreattype(String treattype) {
        this.treattype = treattype;
    }

    public String getTreatdiscount() {
        return treatdiscount;
    }

    public void setTreatdiscount(String treatdiscount) {
        this.treatdiscount = treatdiscount;
    }

    public String getClinicid() {
        return clinicid;
    }

    public void setClinicid(String clinicid) {
        this.clinicid = clinicid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWxstatus() {
        return wxstatus;
    }

    public void setWxstatus(String wxstatus) {
        this.wxstatus = wxstatus;
    }

    public String getSpdiscount() {
        return spdiscount;
    }

    public void setSpdiscount(String spdiscount) {
        this.spdiscount = spdiscount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Because the field is named getamount, the accessor becomes getGetamount, while the bean
     * property name remains getamount.
     */
    public String getGetamount() {
        return getamount;
    }

    public void setGetamount(String getamount) {
        this.getamount = getamount;
    }
}
