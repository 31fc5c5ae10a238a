/*
 * Holds one chat group: its numeric id and name, the PeopleEntity members kept by the expandable
 * base class, and whether it is expanded. The whole group can cross screens as a Parcelable.
 */
package com.belvavik.clinic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 会话分组。In ExpandableItemAdapter a group is the level-0 row (item type 0); its people are
 * added as sub items on the client (the server sends only groupid and groupname).
 */
public class GroupEntity extends AbstractExpandableItem<PeopleEntity> implements MultiItemEntity, Parcelable {

    private int groupid;        //分组ID，0表示未分组
    private String groupname;   //分组名称

    public GroupEntity() {
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    @Override
    public int getItemType() {
        // ExpandableItemAdapter.TYPE_LEVEL_0
        return 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reads in GroupEntity(Parcel).
        dest.writeInt(this.groupid);
        dest.writeString(this.groupname);
        // Members are read back with PeopleEntity.CREATOR, so each one must be a PeopleEntity that
        // writes itself to the Parcel.
        dest.writeTypedList(this.mSubItems);
        // A Parcel has no boolean write here, so the flag goes as one byte: 1 for expanded, 0 for
        // collapsed.
        dest.writeByte(this.mExpandable ? (byte) 1 : (byte) 0);
    }

    protected GroupEntity(Parcel in) {
        this.groupid = in.readInt();
        this.groupname = in.readString();
        // A null member list written above comes back as null, not as an empty list.
        this.mSubItems = in.createTypedArrayList(PeopleEntity.CREATOR);
        this.mExpandable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupEntity> CREATOR = new Parcelable.Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel source) {
            return new GroupEntity(source);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };
}
