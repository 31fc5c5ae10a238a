/*
 * Pairs one Mgdic with an ArrayList of FcmarrayItem entries. Both are null until set, and the
 * setters keep the given objects rather than copies.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FeeData implements Serializable {

    private Mgdic mgdic;
    private ArrayList<FcmarrayItem> fcmarray;


    public Mgdic getMgdic() {
        return mgdic;
    }

    public void setMgdic(Mgdic mgdic) {
        this.mgdic = mgdic;
    }

    public ArrayList<FcmarrayItem> getFcmarray() {
        return fcmarray;
    }

    public void setFcmarray(ArrayList<FcmarrayItem> fcmarray) {
        this.fcmarray = fcmarray;
    }
}
