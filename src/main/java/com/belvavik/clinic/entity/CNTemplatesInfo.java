/*
 * Holds one template inside a Chinese-medicine template category: its id, the prescription name
 * and its stated effect, as plain fields with getters and setters and no checks.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 中药模板分类下的一个模板。
 */
public class CNTemplatesInfo implements Serializable {

    private String id;
    private String pname;  //方剂名称
    private String effect;  //功效

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }
}
