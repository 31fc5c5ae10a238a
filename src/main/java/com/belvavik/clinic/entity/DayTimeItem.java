/*
 * Groups one day's schedule: a title string for the day and the list of DayTime entries under it.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 每日排班
 */
public class DayTimeItem implements Serializable {

    private String titleTime;
    /**
     * Stored exactly as passed to setTimeItems, and null until that call.
     */
    private List<DayTime> timeItems;

    public String getTitleTime() {
        return titleTime;
    }


    public List<DayTime> getTimeItems() {
        return timeItems;
    }

    public void setTitleTime(String titleTime) {
        this.titleTime = titleTime;
    }

    public void setTimeItems(List<DayTime> timeItems) {
        this.timeItems = timeItems;
    }
}
