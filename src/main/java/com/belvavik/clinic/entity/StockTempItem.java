/*
 * Holds a stock template's id, name and description as Strings. It has no equals or hashCode
 * override, so two instances with the same id still count as different in lists and sets.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 出入库模板。
 */
public class StockTempItem implements Serializable {

    private String id;
    private String name;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
