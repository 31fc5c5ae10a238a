/*
 * Holds one message as the server sends it: the sender's name and picture id, the text, the time
 * and a read flag, all kept as Strings.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 消息。
 */
public class MessageItem implements Serializable {

    private String id;
    private String username;  //发送人
    private String imageid;  //头像
    private String content;  //内容
    private String time;  //时间
    /**
     * A String, so read state is matched against the text "0" or "1", not an int; it is null when
     * the reply leaves it out.
     */
    private String flag;  //0未读 1已读

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
