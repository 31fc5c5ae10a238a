/*
 * Pairs a numeric disease id with its display name; id stays 0 when it is never set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 疾病。
 */
public class DiseaseItem implements Serializable {

    private int id;
    private String name;  //疾病名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
