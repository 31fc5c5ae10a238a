/*
 * Wraps one ArrayList of MouthSituation, which stays null until setList stores the caller's own
 * list object.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ArrangeMouthSituation implements Serializable {
    private ArrayList<MouthSituation> list;

    public ArrayList<MouthSituation> getList() {
        return list;
    }

    public void setList(ArrayList<MouthSituation> list) {
        this.list = list;
    }
}
