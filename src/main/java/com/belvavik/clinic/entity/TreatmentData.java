/*
 * Wraps a single String under the capitalized field Treatment, read and written through
 * getTreatment and setTreatment.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 处理数据解析
 */

@SuppressWarnings("serial")
public class TreatmentData implements Serializable {

    private  String Treatment;

    public String getTreatment() {
        return Treatment;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }
}
