package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 月份选择的一项。canSelect starts true; only months after the current one are switched off.
 */
public class MonthItem implements Serializable {

    private String month;  //两位月份 01-12
    private boolean canSelect = true;  //未来的月份不可选
    private boolean select;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
