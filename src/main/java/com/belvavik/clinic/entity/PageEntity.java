/*
 * Wraps one page of results. TotalRecord is the overall count, independent of Record's size, and
 * Record stays null until it is set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通用分页实体类
 */
public class PageEntity<T> implements Serializable {

    private int TotalRecord; //总数
    private List<T>  Record;  //数据

    public int getTotalRecord() {
        return TotalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        TotalRecord = totalRecord;
    }

    public List<T> getRecord() {
        return Record;
    }

    public void setRecord(List<T> record) {
        Record = record;
    }
}
