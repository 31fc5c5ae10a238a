/*
 * A serializable bean with ten string fields, each with its own getter and setter. No field has an
 * initializer, so every value is null until set. The setters store whatever they are given without
 * checks.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class WestUseItem implements Serializable {
    /**
     * Unlike WestPrescription, none of these fields is given a default, so any getter called
     * before its setter returns null.
     */
    private String id;
    private String ptype;
    private String pname;
    private String name;
    private String seq;
    private String status;
    private String issys;
    private String clinicid;
    /**
     * Two free-form string slots, stored and returned like the other fields.
     */
    private String custom1;
    private String custom2;

    public void setId(String id) {
        this.id=id;
    }

    public void setPtype(String ptype) {
        this.ptype=ptype;
    }

    public void setPname(String pname) {
        this.pname=pname;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void setSeq(String seq) {
        this.seq=seq;
    }

    public void setStatus(String status) {
        this.status=status;
    }

    public void setIssys(String issys) {
        this.issys=issys;
    }

    public void setClinicid(String clinicid) {
        this.clinicid=clinicid;
    }

    public void setCustom1(String custom1) {
        this.custom1=custom1;
    }

    public void setCustom2(String custom2) {
        this.custom2=custom2;
    }

    public String getId() {
        return id;
    }

    public String getPtype() {
        return ptype;
    }

    public String getPname() {
        return pname;
    }

    public String getName() {
        return name;
    }

    public String getSeq() {
        return seq;
    }

    public String getStatus() {
        return status;
    }

    public String getIssys() {
        return issys;
    }

    public String getClinicid() {
        return clinicid;
    }

    public String getCustom1() {
        return custom1;
    }

    public String getCustom2() {
        return custom2;
    }
}
