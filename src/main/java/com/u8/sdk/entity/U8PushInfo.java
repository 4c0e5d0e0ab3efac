/*
 * Holds a received push message: id, title, content, platform name and a JSONObject of extra
 * values, all set through setters.
 */
package com.u8.sdk.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class U8PushInfo implements Serializable {
    private String msgId;
    private String title;
    private String content;
    private String platform;
    /**
     * The getter hands out this same object, so changes made through it show up here.
     */
    private JSONObject extras;

    public String getContent() {
        return content;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints extras through JSONObject.toString as compact JSON, or null when unset.
     */
    @Override
    public String toString() {
        return "U8PushInfo{" +
                "msgId='" + msgId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", platform='" + platform + '\'' +
                ", extras=" + extras +
                '}';
    }
}
