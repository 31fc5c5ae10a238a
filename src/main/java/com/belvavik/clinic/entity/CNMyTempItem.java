/*
 * Holds one of the user's own Chinese-medicine templates as the server sends it: an id, a template
 * name and a remark, read and set through plain accessors.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 我的中药模板（CNTemplateJson.mylist 的一项）。
 */
public class CNMyTempItem implements Serializable {

    private String id;
    private String name;  //模板名称
    private String remarks;  //备注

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
