package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息分页实体类, like PageEntity but with the total under "Total".
 */
public class MessagePageEntity<T> implements Serializable {

    private int Total;  //总数
    private List<T> Record;  //数据

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<T> getRecord() {
        return Record;
    }

    public void setRecord(List<T> Record) {
        this.Record = Record;
    }
}
