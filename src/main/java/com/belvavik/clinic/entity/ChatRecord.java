/*
 * Carries one chat message between the logged-in doctor and a patient. The outer ChatRecord holds
 * the routing fields: module, op, sender type and id, and receiver kind and id. The nested
 * DataMessage holds the message body, its time, and its image or recording references. Callers
 * fill the record through setters and attach a DataMessage with setData. A list of DataMessage
 * objects can be sorted by creation time by passing any DataMessage as the Comparator.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * 当前登陆的医生和聊天的用户都属于一个信息
 */

public class ChatRecord implements Serializable {

    /**
     * Message-kind codes 0 to 3, then 4, 5, 7 and 8. They are plain constants, and nothing in this
     * class stores them in any field.
     */
    public static final int MESSAGE_TEXT = 0;// 文字
    public static final int MESSAGE_IMAGE = 1;// 图片
    public static final int MESSAGE_JUAN = 2;// 卷
    public static final int MESSAGE_TIME = 3;// 上墙

    public static final int MESSAGE_TEXT_REC = 4;// 文字
    public static final int MESSAGE_IMAGE_REC = 5;// 图片
    public static final int MESSAGE_TEXT_ME = 7;// 文字
    public static final int MESSAGE_IMAGE_ME = 8;// 图片

    /**
     * Because of these defaults, a new record carries module 6, op "1" and sendtype "1" before any
     * setter runs, and keeps those values if the matching setters are never called.
     */
    private int module = 6;// 6： 为聊天库
    private String op = "1";// 操作符 1为聊天库
    private String sendtype = "1";// 发送者和接收者类型 1： 为医生类型 2：患者
    private int sendid;// 发送者ID
    /**
     * Starts at 0, which is none of the kinds listed beside it, until setRectype is called.
     */
    private int rectype;// 接收类型。1.所有用户。2.所有门诊患者。3定向患者
    private String recid;// 接收者id，rectype为3的时候 需要加上这个字段。
    private DataMessage data;


    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public int getSendid() {
        return sendid;
    }

    public void setSendid(int sendid) {
        this.sendid = sendid;
    }

    public int getRectype() {
        return rectype;
    }

    public void setRectype(int rectype) {
        this.rectype = rectype;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public DataMessage getData() {
        return data;
    }

    public void setData(DataMessage data) {
        this.data = data;
    }

    /**
     * Holds the message body. It implements Comparator rather than Comparable, so sorting passes
     * some DataMessage instance as the comparator, and that instance's own fields play no part in
     * the ordering.
     */
    public static class DataMessage implements Comparator<DataMessage> {

        private int communid;// 对应的是用户的id
        private int recordid;

        /**
         * 创建时间
         */
        private Date createtime;

        /**
         * 医生聊天内容
         */
        private String content;

        /**
         * 用户id 和接受者ID对应
         */
        private Integer userid;

        private Integer type;
        /**
         * 1：文字 2：代表卷 3:代表上墙
         */
        private int status;
        /**
         * 图片的id
         */
        private String imageid;

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        private String head_url;

        private boolean localImg = false;// 表示是本地图片

        private String fileName;// 表示录音文件的名字

        private boolean send = false;//是不是当前医生发送的数据

        private boolean showTime;//是否显示时间

        /**
         * The answer comes from userid alone: after setUserid(12) it returns true, and after
         * setUserid(null) it returns false, whatever was passed to setSend.
         */
        public boolean isSend() {
            return userid != null;
        }

        public int getCommunid() {
            return communid;
        }

        public void setCommunid(int communid) {
            this.communid = communid;
        }

        public void setSend(boolean send) {
            this.send = send;
        }

        public int getRecordid() {
            return recordid;
        }

        public void setRecordid(int recordid) {
            this.recordid = recordid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Date getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Date createtime) {
            this.createtime = createtime;
        }

        public Integer getUserid() {
            return userid;
        }

        public void setUserid(Integer userid) {
            this.userid = userid;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImageid() {
            return imageid;
        }

        public void setImageid(String imageid) {
            this.imageid = imageid;
        }

        public boolean isLocalImg() {
            return localImg;
        }

        public void setLocalImg(boolean localImg) {
            this.localImg = localImg;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        /**
         * Orders by createtime, earliest first. A message at 09:00 compared with one at 10:00
         * gives a negative result, so it sorts first. Equal times give 0, and a stable sort such
         * as Collections.sort keeps their relative order. If either createtime is null, the call
         * throws NullPointerException.
         */
        @Override public int compare(DataMessage dataMessage, DataMessage t1) {
            return dataMessage.getCreatetime().compareTo(t1.getCreatetime());

        }
    }
}
