/*
 * Holds one complaint category read from the bundled asset: its name and the complaint texts under
 * it. select is set only on the client and starts false.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主诉（assets/complaints.json，fastjson 解析）。
 */
public class JsonComplaint implements Serializable {

    private String name;  //主诉分类
    private ArrayList<String> data;  //分类下的主诉
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
