/*
 * Pairs a frequency id with its display name; both are Strings and null until set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 用药频次。
 */
public class FrequencyItem implements Serializable {

    private String id;
    private String name;  //频次名称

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
}
