/*
 * Pairs a status string with a list of ArrangeDaySituation entries. Both fields are null until
 * set, and unlike its entries this class does not implement Serializable.
 */
package com.belvavik.clinic.entity;

import java.util.List;

public class ArrangeSituationItem {

    private String status;
    private List<ArrangeDaySituation> doctors;

    public String getStatus() {
        return status;
    }

    public List<ArrangeDaySituation> getDoctors() {
        return doctors;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDoctors(List<ArrangeDaySituation> doctors) {
        this.doctors = doctors;
    }
}
