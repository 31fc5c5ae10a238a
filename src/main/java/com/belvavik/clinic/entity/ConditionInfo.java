/*
 * Holds one patient's condition record as a plain bean: identity and contact data, the delivery
 * recipient, body measures, ids, statuses, times, the doctor name, free-text clinical notes, and
 * up to five image ids beside the profile image. Values go in and out only through setter and
 * getter pairs, which store and return fields unchanged, with no parsing, checks or copies.
 * Numeric fields are primitive int and float, and one flag is a boolean. Any of them that is never
 * set reads as 0, 0.0f or false, the same as an explicit zero or false.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class ConditionInfo implements Serializable {

    private String hrid;//患者病情和患者的id是对应起来的数据
    /**
     * Gender is an int here, while ChatUserInfo keeps Gender as a String, so moving it between the
     * two classes needs Integer.parseInt or String.valueOf. If never set, it reads 0.
     */
    private int Gender;
    private int sort;
    /**
     * TTMStatus is an int kept apart from the boolean IsTTM. The setters do not link the two, so
     * one can change without the other.
     */
    private int TTMStatus;
    private String pasthistory;
    private String room;
    private int callflag;
    /**
     * An int that the existing note pairs with the String hrid. It reads 0 until setPatientid
     * runs.
     */
    private int patientid;
    /**
     * pimageid and imageid are int image ids, while imageid1 to imageid5 are Strings, so image ids
     * appear in this class as both int and String.
     */
    private int pimageid;//该患者对应信息表中的头像id
    private String PatientName;
    private String consigneeadr;
    private String PatientIDCard;
    private String RegistrationId;
    private int ViewId;
    private String DoctorName;
    /**
     * Height and Weight are floats here but Strings in ChatUserInfo. If never set, each reads
     * 0.0f, which cannot be told apart from a measured zero.
     */
    private float Height;//身高
    private float Weight;//体重
    private int imageid;//该患者对应信息表中图片id
    private String Mobile;
    private String diagnostic;
    private String xueya;
    private String treatment;
    private boolean IsTTM;
    private int Status;
    private String symptoms;
    /**
     * The five extra image ids are separate String fields, each with its own accessor pair, rather
     * than a list. Code that handles every image has to read imageid1 through imageid5 one by one.
     */
    private String imageid1;
    private String Address;
    private String OrderTime;
    private String xuetang;
    private String bear;
    private String imageid2;
    private String imageid3;
    private String imageid4;
    private String Occupation;
    private String complaint;
    private String married;
    private String patientimageurl;
    private String Province;
    private String imageid5;
    private String Email;
    private String UpdateTime;
    private String City;
    private String recipe2;
    private String consigneetel;
    private String recipe;
    private String birth;
    private String consignee;
    private String hungry;


    /**
     * All setters come before all getters. Each setter just assigns, so a field holds whatever the
     * last call passed, null included.
     */
    public void setHrid(String hrid) {
        this.hrid = hrid;
    }


    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setCallflag(int callflag) {
        this.callflag = callflag;
    }

    public void setPatientName(String patientName) {
        // No this. is needed, because the field's capital first letter sets it apart from the
        // parameter.
        PatientName = patientName;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setPatientIDCard(String patientIDCard) {
        PatientIDCard = patientIDCard;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setPatientid(int patientid) {
        this.patientid = patientid;
    }

    public void setPimageid(int pimageid) {
        this.pimageid = pimageid;
    }

    public void setConsigneeadr(String consigneeadr) {
        this.consigneeadr = consigneeadr;
    }

    public void setConsigneetel(String consigneetel) {
        this.consigneetel = consigneetel;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public void setViewId(int viewId) {
        ViewId = viewId;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public void setDiagnostic(String diagnostic) {
        this.diagnostic = diagnostic;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public void setRecipe2(String recipe2) {
        this.recipe2 = recipe2;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    /**
     * Writes IsTTM. Under JavaBeans naming, the pair setTTM and isTTM forms a boolean property
     * called TTM, not IsTTM, which matters to any tool that maps properties by name.
     */
    public void setTTM(boolean TTM) {
        IsTTM = TTM;
    }

    /**
     * Uses this. because the field and the parameter share the exact name TTMStatus.
     */
    public void setTTMStatus(int TTMStatus) {
        this.TTMStatus = TTMStatus;
    }

    public void setBear(String bear) {
        this.bear = bear;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public void setHungry(String hungry) {
        this.hungry = hungry;
    }

    /**
     * Takes a float, so a String weight such as ChatUserInfo's must be parsed first. A value like
     * 65.5 is stored as given, with no range check.
     */
    public void setWeight(float weight) {
        Weight = weight;
    }

    public void setHeight(float height) {
        Height = height;
    }

    public void setImageid1(String imageid1) {
        this.imageid1 = imageid1;
    }

    public void setImageid2(String imageid2) {
        this.imageid2 = imageid2;
    }

    public void setImageid3(String imageid3) {
        this.imageid3 = imageid3;
    }

    public void setImageid4(String imageid4) {
        this.imageid4 = imageid4;
    }

    public void setImageid5(String imageid5) {
        this.imageid5 = imageid5;
    }

    public void setPatientimageurl(String patientimageurl) {
        this.patientimageurl = patientimageurl;
    }

    public void setPasthistory(String pasthistory) {
        this.pasthistory = pasthistory;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setXueya(String xueya) {
        this.xueya = xueya;
    }

    public void setXuetang(String xuetang) {
        this.xuetang = xuetang;
    }

    public String getHrid() {
        return hrid;
    }


    public int getSort() {
        return sort;
    }

    public String getRoom() {
        return room;
    }


    public int getCallflag() {
        return callflag;
    }


    public String getPatientName() {
        return PatientName;
    }


    public int getGender() {
        return Gender;
    }

    public String getPatientIDCard() {
        return PatientIDCard;
    }

    public String getAddress() {
        return Address;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOccupation() {
        return Occupation;
    }

    public String getEmail() {
        return Email;
    }

    public String getProvince() {
        return Province;
    }

    public String getCity() {
        return City;
    }

    public String getBirth() {
        return birth;
    }

    public int getPatientid() {
        return patientid;
    }

    public int getPimageid() {
        return pimageid;
    }

    public String getConsigneeadr() {
        return consigneeadr;
    }

    public String getConsigneetel() {
        return consigneetel;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public int getViewId() {
        return ViewId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    /**
     * Returns the int imageid, which is 0 if it was never set.
     */
    public int getImageid() {
        return imageid;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public String getRecipe() {
        return recipe;
    }

    public String getRecipe2() {
        return recipe2;
    }

    public String getTreatment() {
        return treatment;
    }

    public int getStatus() {
        return Status;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public boolean isTTM() {
        return IsTTM;
    }

    public int getTTMStatus() {
        return TTMStatus;
    }

    public String getBear() {
        return bear;
    }

    public String getMarried() {
        return married;
    }

    public String getHungry() {
        return hungry;
    }

    public float getWeight() {
        return Weight;
    }

    public float getHeight() {
        return Height;
    }

    public String getImageid1() {
        return imageid1;
    }

    public String getImageid2() {
        return imageid2;
    }

    public String getImageid3() {
        return imageid3;
    }

    public String getImageid4() {
        return imageid4;
    }

    public String getImageid5() {
        return imageid5;
    }

    public String getPatientimageurl() {
        return patientimageurl;
    }

    public String getPasthistory() {
        return pasthistory;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getXueya() {
        return xueya;
    }

    public String getXuetang() {
        return xuetang;
    }

}
