/*
 * Holds one schedule entry as plain mutable state. It records the user, role and image id, the
 * room and clinic, the schdate, and two start/end time pairs (starttime/endtime and the _noon
 * pair), plus two int check flags and creation details. Each field is read and written through its
 * own accessor with no validation or conversion, so dates and times stay whatever strings the
 * caller supplies. ArrangeSituationItem groups a list of these under a status.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class ArrangeDaySituation implements Serializable {
    private String imageid;
    private String username;  // 医生名称
    private String rolename;
    private String roomname; // 诊室名称
    /**
     * The field name starts with a capital letter, unlike its accessors getRegCheck and
     * setRegCheck, so anything that reads fields by name rather than through the accessors sees
     * RegCheck.
     */
    private int RegCheck;
    private int wxRegCheck;
    /**
     * The int fields id, userid, ruleid, clinicid and creator, and both check flags, hold 0 until
     * a setter runs, so a stored 0 cannot be told apart from a value that was never set.
     */
    private int id;
    private int userid;
    private int ruleid;
    private int clinicid;
    /**
     * schdate, createtime and the four time fields are raw strings that nothing here parses or
     * orders, so a start later than its end is stored as given.
     */
    private String schdate;
    private String createtime;
    private int creator;
    private String starttime;
    private String endtime;
    private String starttime_noon;
    private String endtime_noon;

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setRegCheck(int regCheck) {
        // No this. qualifier is needed because the parameter regCheck differs in case from the
        // field RegCheck.
        RegCheck = regCheck;
    }

    public void setWxRegCheck(int wxRegCheck) {
        this.wxRegCheck = wxRegCheck;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public void setClinicid(int clinicid) {
        this.clinicid = clinicid;
    }

    public void setSchdate(String schdate) {
        this.schdate = schdate;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttime_noon(String starttime_noon) {
        this.starttime_noon = starttime_noon;
    }

    public void setEndtime_noon(String endtime_noon) {
        this.endtime_noon = endtime_noon;
    }

    public String getUsername() {
        return username;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRoomname() {
        return roomname;
    }

    public int getRegCheck() {
        return RegCheck;
    }

    public int getWxRegCheck() {
        return wxRegCheck;
    }

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public int getRuleid() {
        return ruleid;
    }

    public int getClinicid() {
        return clinicid;
    }

    public String getSchdate() {
        return schdate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getCreator() {
        return creator;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStarttime_noon() {
        return starttime_noon;
    }

    public String getEndtime_noon() {
        return endtime_noon;
    }


}
