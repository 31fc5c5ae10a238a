package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 问卷模板。
 */
public class TemplateEntity implements Serializable {

    private int id;
    private String tmpname;  //问卷模板名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTmpname() {
        return tmpname;
    }

    public void setTmpname(String tmpname) {
        this.tmpname = tmpname;
    }

    /**
     * Two entries with the same id are equal, so a reloaded list keeps the checked state kept in
     * QuestionTemplateAdapter's set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id == ((TemplateEntity) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
