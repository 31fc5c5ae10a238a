/*
 * Holds one diagnosis row: three code fields, d1 to d3, each paired with a display name, plus row
 * state, type, remarks, a row id and the patient id in uId. Every field is a String, so numbers in
 * the sample JSON, such as id 22 or type 1, are held as text.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 确定诊断
 */
public class DiagnosisItem implements Serializable {

    /**
     * {"id":22,"rowstate":1,"d1":"1","remarks":"333","d1name":"男性不育症","d2":"3","type":1,"d2name":"肾性",
     * "d3":"5","d3name":" 收敛精液 "}
     */
    private String id;//这个是诊断和处置唯一id
    /**
     * Its accessors are setuId and getuId with a lowercase u, which JavaBeans naming reads as a
     * property named uId.
     */
    private String uId;//这个对应的是患者的id
    /**
     * This is a String, so code that checks the state compares against text such as "2", not the
     * int 2.
     */
    private String rowstate;//状态 1: 暂存 2: 已开处方保存 3: 保存后打印 4: 医生初步诊断
    private String remarks;//备注内容
    /**
     * Code and name are independent fields, and setD1 does not touch d1name, so both must be set
     * together to stay consistent.
     */
    private String d1;//病症ID1
    private String d2;//病症ID2
    private String d3;//病症ID3
    private String type;//如果有自定义的处方,那么是9.
    private String d1name;
    private String d2name;
    private String d3name;

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setD1(String d1) {
        this.d1 = d1;
    }

    public void setD1name(String d1name) {
        this.d1name = d1name;
    }

    public void setD2(String d2) {
        this.d2 = d2;
    }

    public void setD2name(String d2name) {
        this.d2name = d2name;
    }

    public void setD3(String d3) {
        this.d3 = d3;
    }

    public void setD3name(String d3name) {
        this.d3name = d3name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRowstate(String rowstate) {
        this.rowstate = rowstate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getuId() {
        return uId;
    }

    public String getId() {
        return id;
    }

    public String getD1() {
        return d1;
    }

    public String getD1name() {
        return d1name;
    }

    public String getD2() {
        return d2;
    }

    public String getD2name() {
        return d2name;
    }

    public String getD3() {
        return d3;
    }

    public String getD3name() {
        return d3name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRowstate() {
        return rowstate;
    }

    public String getType() {
        return type;
    }


}
