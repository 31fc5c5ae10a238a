/*
 * Pairs a pending item name with its count. number is a String, so it must be parsed before counts
 * are compared or added.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 待操作项目汇总。
 */
public class OperationInfo implements Serializable {

    private String name;  //项目名称
    private String number;  //待操作数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
