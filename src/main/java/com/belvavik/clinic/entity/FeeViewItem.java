/*
 * Keeps only what one discount-list row shows and what it needs to find its source again. uuid
 * links back to that source entry, and select holds the row's checked state, false until set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 折扣列表中的一行，由 Mgdic 或 FcmarrayItem 生成。
 */
public class FeeViewItem implements Serializable {

    private String uuid;  //与 Mgdic/FcmarrayItem 的 uuid 相同
    private String flag;  //vip 的 id 或费用卡的 num
    private String name;
    private String begindt;
    private String enddt;
    /**
     * Lives only on this row, so checking it does not touch the Mgdic or FcmarrayItem the row was
     * made from.
     */
    private boolean select;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBegindt() {
        return begindt;
    }

    public void setBegindt(String begindt) {
        this.begindt = begindt;
    }

    public String getEnddt() {
        return enddt;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
