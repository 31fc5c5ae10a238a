/*
 * Describes one doctor entry with an id, name, image, role, registration discount setting, price,
 * onday value and a select flag, each with plain accessors and no logic.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class SelectDoctor  implements Serializable{
    private int UserId;//用户id
    private String UserName;//用户名
    private String imageid;
    private String RoleName;
    /**
     * An int here, while RefundNeed stores IsRegDiscount as a String, so values moving between the
     * two must be converted.
     */
    private int IsRegDiscount;
    /**
     * A float, so a price such as 0.1 is held as the nearest binary value, and sums of many prices
     * can drift slightly.
     */
    private float price;
    private int onday;
    /**
     * Set to false explicitly, which is the value Java would give anyway; inside this class only
     * setSelect changes it.
     */
    private boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getImageid() {
        return imageid;
    }

    public String getRoleName() {
        return RoleName;
    }

    public int getIsRegDiscount() {
        return IsRegDiscount;
    }

    public float getPrice() {
        return price;
    }

    public int getOnday() {
        return onday;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setIsRegDiscount(int isRegDiscount) {
        IsRegDiscount = isRegDiscount;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setOnday(int onday) {
        this.onday = onday;
    }
}
