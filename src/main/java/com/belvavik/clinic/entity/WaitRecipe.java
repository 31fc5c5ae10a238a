/*
 * Holds one waiting prescription: its id, type, status, creation time, usage name and remarks, the
 * WaitMed lines in detail, and a select flag. All the scalar fields are Strings.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待发药处方（WaitRecipeInfo.fy 的一项）。
 */
public class WaitRecipe implements Serializable {

    private String id;
    private String type;
    private String status;
    private String createtime;
    private String usage_name;
    private String remarks;
    /**
     * detail is null until it is set. The getter returns the very list held here, so changing that
     * list changes this prescription's lines. Java serialization of this object also writes every
     * WaitMed in it.
     */
    private ArrayList<WaitMed> detail;
    /**
     * select defaults to false. As a plain field it is saved and restored with the rest of the
     * object under Java serialization.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUsage_name() {
        return usage_name;
    }

    public void setUsage_name(String usage_name) {
        this.usage_name = usage_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public ArrayList<WaitMed> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<WaitMed> detail) {
        this.detail = detail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
