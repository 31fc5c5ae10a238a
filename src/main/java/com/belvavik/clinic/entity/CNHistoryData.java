/*
 * Holds one prescription-history entry. It has summary fields (createtime, remarks, perday, days,
 * usaga, usage_name, names) plus a master CNHistoryRecipe, whose detail list carries the
 * individual CNHisMedItem lines. perday, days, remarks and createtime also exist on
 * CNHistoryRecipe, and nothing here keeps the two copies equal, so a caller must choose which one
 * to read.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class CNHistoryData implements Serializable {
    private String id;
    private String createtime;
    private String remarks;
    private String perday;
    private String days;
    /**
     * The code field is named usaga, with accessors getUsaga and setUsaga, while its paired name
     * field is usage_name.
     */
    private String usaga;
    private String usage_name;
    private String names;
    private CNHistoryRecipe master;

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setPerday(String perday) {
        this.perday = perday;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setUsaga(String usaga) {
        this.usaga = usaga;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setMaster(CNHistoryRecipe master) {
        this.master = master;
    }

    public String getId() {
        return id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPerday() {
        return perday;
    }

    public String getDays() {
        return days;
    }

    public String getUsaga() {
        return usaga;
    }

    public String getNames() {
        return names;
    }

    public CNHistoryRecipe getMaster() {
        return master;
    }
}
