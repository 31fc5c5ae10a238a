/*
 * Represents one row of a conversation list: the counterpart patient, their group, profile data,
 * and a latest-message summary with an unread count. It plugs into the multi-item adapter library
 * through MultiItemEntity and can travel through Java serialization or Android Parcels. Parcel
 * transport depends on writeToParcel and the protected Parcel constructor handling all eighteen
 * fields in the same order, with CREATOR rebuilding instances. With no declared serialVersionUID,
 * Java serialization derives one from the class shape, so field changes alter it.
 */
package com.belvavik.clinic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 会话列表实体类
 */
public class PeopleEntity implements MultiItemEntity, Serializable, Parcelable {
    private int patientid;       //会话人ID
    private String patientname; //会话人名称
    private int groupid;         //所属分组ID
    private String mobile;      //手机号码
    private String groupname;   //所属分组名称
    /**
     * Separate from patientid; the two are set and parcelled independently, so one value does not
     * imply the other.
     */
    private int id;              //消息发送人ID
    private String headimgurl;   //头像URL
    private String nickname;     //用户昵称
    private int gender;          //性别
    private int unreadcount;     //未读信息数量
    private String lastmsg;      //最后一条消息
    private String ctime;        //最后一条消息时间
    /**
     * Boxed so it may be null, and written with writeValue so a null survives parcelling; it has
     * no bearing on what getItemType reports.
     */
    private Integer type;        //会话类型

    private String patientIDCard; //身份证号码
    private String CreateTime; //操作时间
    private String city;
    private String birth;     //生日

    /**
     * Also boxed and nullable, and parcelled with writeValue in the same way as type.
     */
    private Integer mid;  //会员信息

    public String getPatientIDCard() {
        return patientIDCard;
    }

    public void setPatientIDCard(String patientIDCard) {
        this.patientIDCard = patientIDCard;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public int getPatientid() {
        return patientid;
    }

    public void setPatientid(int patientid) {
        this.patientid = patientid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public String getLastmsg() {
        return lastmsg;
    }

    public void setLastmsg(String lastmsg) {
        this.lastmsg = lastmsg;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Every instance reports item type 1 regardless of the type field, so the adapter maps all of
     * these rows to whichever layout is registered for 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Starts with the ints at 0 and the Strings, type and mid at null.
     */
    public PeopleEntity() {
    }

    /**
     * Lists all eighteen fields and quotes the Strings, so nulls print as text: a fresh instance
     * shows patientname='null' and type=null.
     */
    @Override
    public String toString() {
        return "PeopleEntity{" +
                "patientid=" + patientid +
                ", patientname='" + patientname + '\'' +
                ", groupid=" + groupid +
                ", mobile='" + mobile + '\'' +
                ", groupname='" + groupname + '\'' +
                ", id=" + id +
                ", headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", unreadcount=" + unreadcount +
                ", lastmsg='" + lastmsg + '\'' +
                ", ctime='" + ctime + '\'' +
                ", type=" + type +
                ", patientIDCard='" + patientIDCard + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", city='" + city + '\'' +
                ", birth='" + birth + '\'' +
                ", mid=" + mid +
                '}';
    }

    /**
     * Zero means the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format, patientid first and mid last, with no field names written, so
     * the Parcel constructor must read the identical sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.patientid);
        dest.writeString(this.patientname);
        dest.writeInt(this.groupid);
        dest.writeString(this.mobile);
        dest.writeString(this.groupname);
        dest.writeInt(this.id);
        dest.writeString(this.headimgurl);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeInt(this.unreadcount);
        dest.writeString(this.lastmsg);
        dest.writeString(this.ctime);
        // writeValue is used for the two Integer fields because writeInt cannot take null; it
        // prefixes a type tag that readValue consumes.
        dest.writeValue(this.type);
        dest.writeString(this.patientIDCard);
        dest.writeString(this.CreateTime);
        dest.writeString(this.city);
        dest.writeString(this.birth);
        dest.writeValue(this.mid);
    }

    /**
     * Reads in the writeToParcel sequence. A change in one position shifts every later read, so
     * values land in the wrong fields or the read fails.
     */
    protected PeopleEntity(Parcel in) {
        this.patientid = in.readInt();
        this.patientname = in.readString();
        this.groupid = in.readInt();
        this.mobile = in.readString();
        this.groupname = in.readString();
        this.id = in.readInt();
        this.headimgurl = in.readString();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.unreadcount = in.readInt();
        this.lastmsg = in.readString();
        this.ctime = in.readString();
        // readValue returns null when null was written, so the cast keeps type nullable.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.patientIDCard = in.readString();
        this.CreateTime = in.readString();
        this.city = in.readString();
        this.birth = in.readString();
        this.mid = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Looked up by the name CREATOR when unparcelling; createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PeopleEntity> CREATOR = new Parcelable.Creator<PeopleEntity>() {
        @Override
        public PeopleEntity createFromParcel(Parcel source) {
            return new PeopleEntity(source);
        }

        @Override
        public PeopleEntity[] newArray(int size) {
            return new PeopleEntity[size];
        }
    };
}
