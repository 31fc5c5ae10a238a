package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * Envelope of every backend reply: status 0 is success and value holds the payload; any other
 * status is a failure that msg explains.
 */
public class BaseResponse<T> implements Serializable {
    private int status;
    private String msg;
    private T value;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
