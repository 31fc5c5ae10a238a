/*
 * Holds fifteen String properties about one registration, its patient, its doctor, its images and
 * a contact person, each with a getter and setter and nothing computed between them. Identifiers,
 * the order time and the status are kept as text, so no parsing or validation happens here, and
 * every field is null until set. The class is Serializable with no declared serialVersionUID, so
 * the JVM derives one from its shape, and changing any field breaks reading earlier serialized
 * copies.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

public class RefundUser implements Serializable{

    /**
     * Fields that start with a capital letter still map to bean properties that start lowercase,
     * such as clinicId through getClinicId. Tools that read fields directly and tools that read
     * accessors therefore see different names.
     */
    private String ClinicId;
    private String PatientName;
    private String Gender;
    private String PatientIDCard;
    private String RegistrationId;
    private String ViewId;
    private String DoctorName;
    private String OrderTime;
    private String Status;
    /**
     * Kept separate from PatientIDCard and from the capitalised patient fields; setting one never
     * updates another.
     */
    private String patientid;
    private String imageid;
    private String pimageid;
    private String consignee;//联系人姓名
    private String consigneetel;//联系人电话
    private String consigneeadr;//联系人地址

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

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getPatientIDCard() {
        return PatientIDCard;
    }

    public void setPatientIDCard(String patientIDCard) {
        PatientIDCard = patientIDCard;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getPimageid() {
        return pimageid;
    }

    public void setPimageid(String pimageid) {
        this.pimageid = pimageid;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public String getViewId() {
        return ViewId;
    }

    public void setViewId(String viewId) {
        ViewId = viewId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getClinicId() {
        return ClinicId;
    }

    public void setClinicId(String clinicId) {
        ClinicId = clinicId;
    }
}
