/*
 * Describes one day of a doctor's monthly schedule. Date holds the full date text and ShortDate a
 * display form, Max is the most registrations allowed and Rest how many remain, and Past flags a
 * day that has gone by.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 获取医生一个月的排班时间
 */
public class DoctorMonthTime implements Serializable {
    /**
     * Day":25,"Date":"2017-03-25","Max":20,"Rest":3,"Past":false,"ShortDate":"3月25日"}
     */
    private int Day;//日期2=周二
    private String Date;//时间
    private int Max;//挂号的最大人数
    /**
     * Max and Rest are independent ints. In the sample, Max 20 and Rest 3 leave 3 of 20 places
     * open, so 17 are taken.
     */
    private int Rest;//剩余个数
    private boolean Past;//是否是过去的时间
    private String ShortDate;// 比如3月25日

    public void setDay(int day) {
        Day = day;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setMax(int max) {
        Max = max;
    }

    public void setRest(int rest) {
        Rest = rest;
    }

    public void setPast(boolean past) {
        Past = past;
    }

    public void setShortDate(String shortDate) {
        ShortDate = shortDate;
    }

    public int getDay() {
        return Day;
    }

    public String getDate() {
        return Date;
    }

    public int getMax() {
        return Max;
    }

    public int getRest() {
        return Rest;
    }

    public boolean isPast() {
        return Past;
    }

    public String getShortDate() {
        return ShortDate;
    }
}
