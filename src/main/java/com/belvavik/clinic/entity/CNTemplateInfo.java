package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 模板中的一味药。des is null when the clinic has no medicine matching mname.
 */
public class CNTemplateInfo implements Serializable {

    private String mname;  //药名
    private CNTemplateMedItem des;  //匹配到的药品，没有时为null

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public CNTemplateMedItem getDes() {
        return des;
    }

    public void setDes(CNTemplateMedItem des) {
        this.des = des;
    }
}
