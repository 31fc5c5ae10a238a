/*
 * Names one person who can be chosen to carry out a service item, pairing a user id with a display
 * name; both are Strings and null until set.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 服务项目可选的执行人。
 */
public class ProductUser implements Serializable {

    private String userid;
    private String username;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
