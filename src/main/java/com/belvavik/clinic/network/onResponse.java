package com.belvavik.clinic.network;

/**
 * 返回结果
 */

public interface onResponse<T> {

    /**
     * 成功输出
     * @param result 返回结果
     */
    void onSuccess(T result);

    /**
     * 失败输出
     * @param msg 错误信息
     */
    void onFail(String msg);
}
