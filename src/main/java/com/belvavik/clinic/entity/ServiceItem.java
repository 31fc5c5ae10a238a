/*
 * Describes one service line: ids, name, price, spec, clinic, status, bind type, fee type,
 * quantity, remarks, row state, and a user id and name. Every value is held as a String with one
 * getter and setter each, and nothing is computed between them.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class ServiceItem  implements Serializable{
    private String id;
    private String tpid;
    private String name;
    /**
     * price and num are text, so the setters accept any string and nothing here checks that they
     * are numeric. A caller computing a line total must parse both; for example, price "12.5" with
     * the default num "1" gives 12.5.
     */
    private String price;
    private String spec;
    private String clinicid;
    private String status;
    private String bindtype;
    /**
     * feetype, num and rowstate are the only fields with initial values. A fresh instance reports
     * num "1" and rowstate "1", and the other eleven fields read null.
     */
    private String feetype = "";
    private String num = "1";
    private String remarks;
    private String rowstate = "1";

    /**
     * userid and username are independent strings; setting one neither looks up nor changes the
     * other.
     */
    private String userid;
    private String username;

    public String getFeetype() {
        return feetype;
    }

    public String getNum() {
        return num;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRowstate() {
        return rowstate;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRowstate(String rowstate) {
        this.rowstate = rowstate;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public String getTpid() {
        return tpid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getClinicid() {
        return clinicid;
    }

    public String getStatus() {
        return status;
    }

    public String getBindtype() {
        return bindtype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setClinicid(String clinicid) {
        this.clinicid = clinicid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }
}
