/*
 * Holds the profile and settings returned for a signed-in user as a flat bean that can travel
 * through Java serialization and through Android Parcels. The full constructor fills every field
 * at once, while the no-argument constructor leaves them at null or 0. Parcel transport depends on
 * writeToParcel and the protected Parcel constructor walking the fields in exactly the same order.
 * CREATOR is the entry point the platform uses to rebuild an instance. Ids and flags are ints,
 * times and most descriptive values are Strings, and only id is boxed.
 */
package com.belvavik.clinic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 登录实体类
 */
public class LoginBack implements Serializable ,Parcelable {

    /**
     * Declared explicitly so Java serialization keeps accepting stored copies after fields are
     * added or removed; changing this value makes deserializing earlier copies fail.
     */
    private static final long serialVersionUID = 3283959253684022288L;
    /**
     * The only boxed numeric field, so it can be null where the int fields fall back to 0;
     * writeToParcel uses writeValue for it so that a null survives the round trip.
     */
    private Long id;
    private String MenuIds;
    private int RoleId;
    private String RoleName;
    private int UserId;
    private String UserName;
    private String RealName;
    private int doctype;
    private int ClinicId;
    private int type;
    private int iswork;
    private int Status;
    private String CreateTime;
    private String Mobile;
    private String Address;
    private String Email;
    private int Gender;
    private String lastlogin;
    private int imageid;
    private String remarks;
    private String expertise;
    private String starttime;
    private String starttime_noon;
    private String endtime_noon;
    private String endtime;
    private String rule;
    private String room;
    private String ClinicName;
    private String kf;

    /**
     * Stored as text rather than a boolean, so callers compare its string value; it is kept last
     * in writeToParcel, in the Parcel constructor and in the full constructor's parameter list.
     */
    private String kfexpired;//是否是有效期

    public String getKfexpired() {
        return kfexpired;
    }

    public void setKfexpired(String kfexpired) {
        this.kfexpired = kfexpired;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMenuIds() {
        return MenuIds;
    }

    public void setMenuIds(String MenuIds) {
        this.MenuIds = MenuIds;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int RoleId) {
        this.RoleId = RoleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public int getDoctype() {
        return doctype;
    }

    public void setDoctype(int doctype) {
        this.doctype = doctype;
    }

    public int getClinicId() {
        return ClinicId;
    }

    public void setClinicId(int ClinicId) {
        this.ClinicId = ClinicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIswork() {
        return iswork;
    }

    public void setIswork(int iswork) {
        this.iswork = iswork;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExpertise() {
        return expertise;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime_noon() {
        return starttime_noon;
    }

    public void setStarttime_noon(String starttime_noon) {
        this.starttime_noon = starttime_noon;
    }

    public String getEndtime_noon() {
        return endtime_noon;
    }

    public void setEndtime_noon(String endtime_noon) {
        this.endtime_noon = endtime_noon;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getClinicName() {
        return ClinicName;
    }

    public void setClinicName(String ClinicName) {
        this.ClinicName = ClinicName;
    }

    public String getKf() {
        return kf;
    }

    public void setKf(String kf) {
        this.kf = kf;
    }

    /**
     * Static accessor that returns the one shared CREATOR instance rather than building a new
     * creator.
     */
    public static Parcelable.Creator<LoginBack> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returning the constant here has no influence on serialization, which looks up the static
     * field itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    /**
     * Leaves every String field and id null and every int field at 0.
     */
    public LoginBack() {
    }

    /**
     * Zero means the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirty fields in declaration order with no names or markers; the Parcel
     * constructor reads them back by position, so any added, removed or reordered write must be
     * mirrored there or every later field lands in the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, which lets a null id be written and come
        // back as null.
        dest.writeValue(this.id);
        // writeString accepts null and readString returns it as null, so unset String fields need
        // no special handling.
        dest.writeString(this.MenuIds);
        dest.writeInt(this.RoleId);
        dest.writeString(this.RoleName);
        dest.writeInt(this.UserId);
        dest.writeString(this.UserName);
        dest.writeString(this.RealName);
        dest.writeInt(this.doctype);
        dest.writeInt(this.ClinicId);
        dest.writeInt(this.type);
        dest.writeInt(this.iswork);
        dest.writeInt(this.Status);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Mobile);
        dest.writeString(this.Address);
        dest.writeString(this.Email);
        dest.writeInt(this.Gender);
        dest.writeString(this.lastlogin);
        dest.writeInt(this.imageid);
        dest.writeString(this.remarks);
        dest.writeString(this.expertise);
        dest.writeString(this.starttime);
        dest.writeString(this.starttime_noon);
        dest.writeString(this.endtime_noon);
        dest.writeString(this.endtime);
        dest.writeString(this.rule);
        dest.writeString(this.room);
        dest.writeString(this.ClinicName);
        dest.writeString(this.kf);
        dest.writeString(this.kfexpired);
    }

    /**
     * Reads back in the exact writeToParcel sequence, ints as written and Strings including nulls.
     * Being protected, it is reached from outside the package only through CREATOR.
     */
    protected LoginBack(Parcel in) {
        // readValue returns the tagged object or null, so the cast yields the original Long or
        // null; the class loader argument is what readValue uses to resolve the stored type.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.MenuIds = in.readString();
        this.RoleId = in.readInt();
        this.RoleName = in.readString();
        this.UserId = in.readInt();
        this.UserName = in.readString();
        this.RealName = in.readString();
        this.doctype = in.readInt();
        this.ClinicId = in.readInt();
        this.type = in.readInt();
        this.iswork = in.readInt();
        this.Status = in.readInt();
        this.CreateTime = in.readString();
        this.Mobile = in.readString();
        this.Address = in.readString();
        this.Email = in.readString();
        this.Gender = in.readInt();
        this.lastlogin = in.readString();
        this.imageid = in.readInt();
        this.remarks = in.readString();
        this.expertise = in.readString();
        this.starttime = in.readString();
        this.starttime_noon = in.readString();
        this.endtime_noon = in.readString();
        this.endtime = in.readString();
        this.rule = in.readString();
        this.room = in.readString();
        this.ClinicName = in.readString();
        this.kf = in.readString();
        this.kfexpired = in.readString();
    }

    /**
     * The platform locates this field by the exact name CREATOR when unparcelling, so it has to
     * stay public, static and named as it is.
     */
    public static final Parcelable.Creator<LoginBack> CREATOR = new Parcelable.Creator<LoginBack>() {
        @Override
        public LoginBack createFromParcel(Parcel source) {
            return new LoginBack(source);
        }

        // Returns an array of the requested length whose slots are all null.
        @Override
        public LoginBack[] newArray(int size) {
            return new LoginBack[size];
        }
    };

    /**
     * Parameters follow declaration order. Runs of the same type, such as the five ints doctype,
     * ClinicId, type, iswork and Status, let swapped arguments compile and silently store values
     * in the wrong fields.
     */
    public LoginBack(Long id, String MenuIds, int RoleId, String RoleName, int UserId, String UserName, String RealName, int doctype, int ClinicId, int type, int iswork, int Status, String CreateTime, String Mobile, String Address, String Email, int Gender, String lastlogin, int imageid, String remarks, String expertise, String starttime, String starttime_noon, String endtime_noon, String endtime, String rule, String room, String ClinicName, String kf,String kfexpired) {
        this.id = id;
        this.MenuIds = MenuIds;
        this.RoleId = RoleId;
        this.RoleName = RoleName;
        this.UserId = UserId;
        this.UserName = UserName;
        this.RealName = RealName;
        this.doctype = doctype;
        this.ClinicId = ClinicId;
        this.type = type;
        this.iswork = iswork;
        this.Status = Status;
        this.CreateTime = CreateTime;
        this.Mobile = Mobile;
        this.Address = Address;
        this.Email = Email;
        this.Gender = Gender;
        this.lastlogin = lastlogin;
        this.imageid = imageid;
        this.remarks = remarks;
        this.expertise = expertise;
        this.starttime = starttime;
        this.starttime_noon = starttime_noon;
        this.endtime_noon = endtime_noon;
        this.endtime = endtime;
        this.rule = rule;
        this.room = room;
        this.ClinicName = ClinicName;
        this.kf = kf;
        this.kfexpired=kfexpired;
    }
}
