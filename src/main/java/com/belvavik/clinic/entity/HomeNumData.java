/*
 * Carries four home-screen counters, all as Strings, so a caller must parse them before doing
 * arithmetic. For example, a count_msg of "5" needs Integer.parseInt to become 5, and a null field
 * means the value was never set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 首页一些数据的显示
 */

public class HomeNumData implements Serializable {

    private String count_fy;//待反馈
    private String count_kf;//以读取
    private String count_cz;//待处置
    private String count_msg;//新消息数量

    public String getCount_fy() {
        return count_fy;
    }

    public void setCount_fy(String count_fy) {
        this.count_fy = count_fy;
    }

    public String getCount_cz() {
        return count_cz;
    }

    public void setCount_cz(String count_cz) {
        this.count_cz = count_cz;
    }

    public String getCount_kf() {
        return count_kf;
    }

    public void setCount_kf(String count_kf) {
        this.count_kf = count_kf;
    }

    public String getCount_msg() {
        return count_msg;
    }

    public void setCount_msg(String count_msg) {
        this.count_msg = count_msg;
    }
}
