/*
 * Groups two template lists: syslist of CNTemplatesItem and mylist of CNMyTempItem. Both stay null
 * until their setters store the caller's list objects, so readers must null-check each.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CNTemplateJson implements Serializable {
    private ArrayList<CNTemplatesItem> syslist;
    private ArrayList<CNMyTempItem> mylist;

    public ArrayList<CNTemplatesItem> getSyslist() {
        return syslist;
    }

    public void setSyslist(ArrayList<CNTemplatesItem> syslist) {
        this.syslist = syslist;
    }

    public ArrayList<CNMyTempItem> getMylist() {
        return mylist;
    }

    public void setMylist(ArrayList<CNMyTempItem> mylist) {
        this.mylist = mylist;
    }
}
