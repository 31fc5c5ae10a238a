/*
 * Holds two lists of "HH:mm" strings, lefttimes and regtimes. In the sample, both have ten
 * entries, and each regtimes entry is one hour after the lefttimes entry at the same index. The
 * times stay as text, so ordering or arithmetic needs parsing.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * {"lefttimes":["11:43","11:50","11:53","12:00","12:08","12:16","12:24","12:32","12:40","12:48"],
 * "regtimes":["12:43","12:50","12:53","13:00","13:08","13:16","13:24","13:32","13:40","13:48"]}
 */
public class DoctorDayTime implements Serializable {
    
    private List<String> lefttimes;
    private List<String> regtimes;
    
    public List<String> getLefttimes() {
        return lefttimes;
    }
    
    
    public List<String> getRegtimes() {
        return regtimes;
    }
    public void setLefttimes(List<String> lefttimes) {
        this.lefttimes = lefttimes;
    }
    
    public void setRegtimes(List<String> regtimes) {
        this.regtimes = regtimes;
    }
}
