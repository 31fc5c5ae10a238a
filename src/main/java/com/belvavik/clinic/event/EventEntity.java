/*
 * Pairs an int code with a payload of type T. Both are set by the constructor and can be replaced
 * later through the setters, so a posted instance can still be changed.
 */
package com.belvavik.clinic.event;

/**
 * EventBus 事件：code 表示事件类型（见 Constants.ON_RECEIVE_MESSAGE 等），data 为附带的数据。
 */
public class EventEntity<T> {

    private int code;
    private T data;

    public EventEntity(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
