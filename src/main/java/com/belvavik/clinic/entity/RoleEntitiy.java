/*
 * Holds a role's id, name and two int check settings, each with a plain getter and setter and no
 * logic.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class RoleEntitiy implements Serializable{

    private int RoleId;
    private String RoleName;
    /**
     * Both check fields are plain ints that read 0 until set. This class gives no meaning to
     * particular values.
     */
    private int RegCheck;
    private int wxRegCheck;

    public int getRoleId() {
        return RoleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public int getRegCheck() {
        return RegCheck;
    }

    public int getWxRegCheck() {
        return wxRegCheck;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setRegCheck(int regCheck) {
        RegCheck = regCheck;
    }

    public void setWxRegCheck(int wxRegCheck) {
        this.wxRegCheck = wxRegCheck;
    }
}
