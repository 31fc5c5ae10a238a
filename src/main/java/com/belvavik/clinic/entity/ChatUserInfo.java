/*
 * Holds the profile of a patient who chats with the doctor: identity, contact and address data,
 * body measures, record timestamps, the creator, family and contact-person details, the delivery
 * recipient and image references. Every field is a String, including age, height, weight, status
 * and the times. The class stores that text as received and never parses or validates it, so a
 * caller that needs a number or a time must convert the value and handle null. Fields are reached
 * only through plain getter and setter pairs, which assign without copying or checking.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 与医生聊天的用户的信息 json数据
 */

public class ChatUserInfo implements Serializable {
    /**
     * Kept as text, so comparing ages as Strings puts "10" before "9". Parse the value before
     * comparing.
     */
    private String Age;
    private String ClinicId;
    private String PatientName;
    private String PatientIDCard;
    private String Gender;
    private String Mobile;
    private String Province;
    private String City;
    private String Address;
    /**
     * Height and Weight are Strings here but floats in ConditionInfo. Copying between the two
     * classes needs Float.parseFloat, which throws NumberFormatException on non-numeric text.
     */
    private String Height;
    private String Weight;
    /**
     * Timestamps are stored as the text received, and no format is enforced here.
     */
    private String CreateTime;
    private String UpdateTime;
    private String CreatorId;
    private String CreatorName;
    /**
     * Status is a String here, while ConditionInfo keeps Status as an int.
     */
    private String Status;
    private String Occupation;
    private String Email;
    private String PatientId;
    private String birth;
    private String married;
    /**
     * The image is referenced two separate ways, as an id and as a URL in patientimageurl, and
     * neither setter fills in the other.
     */
    private String imageid;
    private String bear;
    private String linkman;
    private String linktel;
    private String linktype;
    private String consignee;
    private String consigneetel;
    private String consigneeadr;
    private String patientimageurl;

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        // The assignment works without this. because the field name differs from the parameter
        // only in its capital first letter. Renaming either one to match would turn this line into
        // a self-assignment that leaves the field null.
        PatientId = patientId;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientIDCard() {
        return PatientIDCard;
    }

    public void setPatientIDCard(String patientIDCard) {
        PatientIDCard = patientIDCard;
    }

    public String getClinicId() {
        return ClinicId;
    }

    public void setClinicId(String clinicId) {
        ClinicId = clinicId;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        // birth, married and the fields after them use lowercase names, so their setters need
        // this. to reach the field, unlike the capitalised fields above.
        this.birth = birth;
    }

    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getBear() {
        return bear;
    }

    public void setBear(String bear) {
        this.bear = bear;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneetel() {
        return consigneetel;
    }

    public void setConsigneetel(String consigneetel) {
        this.consigneetel = consigneetel;
    }

    public String getConsigneeadr() {
        return consigneeadr;
    }

    public void setConsigneeadr(String consigneeadr) {
        this.consigneeadr = consigneeadr;
    }

    public String getPatientimageurl() {
        return patientimageurl;
    }

    public void setPatientimageurl(String patientimageurl) {
        this.patientimageurl = patientimageurl;
    }
}
