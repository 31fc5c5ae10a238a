/*
 * Carries one remark and the time it was made, both as plain Strings. Nothing here parses or
 * orders the time as a date.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 备注记录。
 */
public class RemarkRecordEntity implements Serializable {

    private String remarks;  //备注内容
    private String createtime;  //备注时间

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
