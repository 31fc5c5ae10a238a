/*
 * Java-serializable pair of a count and a text value named schdate; num reads 0 and schdate null
 * until their setters run.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class MouthSituation implements Serializable {
    private int num;
    private String schdate;

    public String getSchdate() {
        return schdate;
    }

    public void setSchdate(String schdate) {
        this.schdate = schdate;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
