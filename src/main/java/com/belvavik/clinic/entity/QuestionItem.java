/*
 * Holds one questionnaire: its numeric id, its name and an int status. status is 0 when the reply
 * leaves it out, and 0 is not the done value.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 问卷。
 */
public class QuestionItem implements Serializable {

    private int id;
    private String quesname;  //问卷名称
    private int status;  //1已完成

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuesname() {
        return quesname;
    }

    public void setQuesname(String quesname) {
        this.quesname = quesname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
