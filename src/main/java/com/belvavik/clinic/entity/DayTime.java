/*
 * Marks one bookable time slot: time holds the slot as text, select tracks whether it is picked
 * and old flags the slot of the booking being changed, both false on creation.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 挂号时间段。
 */
public class DayTime implements Serializable {

    private String time;  //时间段 HH:mm
    private boolean select;  //是否选中
    private boolean old;  //是否原预约时间

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }
}
