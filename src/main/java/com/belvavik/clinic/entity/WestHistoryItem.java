/*
 * Holds one past western-medicine prescription: its time, the medicine names joined in one String,
 * remarks, and a nested WestHistoryRecipe under master.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 西药历史处方。
 */
public class WestHistoryItem implements Serializable {

    private String createtime;
    private String names;  //药品名称
    private String remarks;
    /**
     * Null until it is set. Serializing this object also serializes master, so that object must be
     * Serializable as well.
     */
    private WestHistoryRecipe master;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public WestHistoryRecipe getMaster() {
        return master;
    }

    public void setMaster(WestHistoryRecipe master) {
        this.master = master;
    }
}
