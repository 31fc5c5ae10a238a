/*
 * Groups templates under one category name. detail has no initial value, so it stays null until it
 * is set or parsed, and any loop over it must check first.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 中药模板分类（CNTemplateJson.syslist 的一项）。
 */
public class CNTemplatesItem implements Serializable {

    private String ptype;  //模板分类
    private ArrayList<CNTemplatesInfo> detail;  //分类下的模板

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public ArrayList<CNTemplatesInfo> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<CNTemplatesInfo> detail) {
        this.detail = detail;
    }
}
