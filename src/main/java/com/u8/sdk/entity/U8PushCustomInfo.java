/*
 * Carries the fields of a custom push message. They are public, reachable both directly and
 * through getters and setters, and the class is marked Serializable so Java serialization can
 * write it.
 */
package com.u8.sdk.entity;

import java.io.Serializable;

public class U8PushCustomInfo implements Serializable {
    public String messageId;
    public String extra;
    public String message;
    public String contentType;
    public String title;
    public String senderId;
    public String appId;
    /**
     * Stored as a single byte, so toString prints it as a number, e.g. 2, rather than a name.
     */
    public byte  platform;

    /**
     * Fields start as null and platform as 0 until set.
     */
    public U8PushCustomInfo(){}

    /**
     * Quotes each String field, so a null one prints as the quoted text null, e.g. title='null',
     * while platform appears unquoted.
     */
    @Override
    public String toString() {
        return "U8PushCustomInfo{" +
                "messageId='" + messageId + '\'' +
                ", extra='" + extra + '\'' +
                ", message='" + message + '\'' +
                ", contentType='" + contentType + '\'' +
                ", title='" + title + '\'' +
                ", senderId='" + senderId + '\'' +
                ", appId='" + appId + '\'' +
                ", platform=" + platform +
                '}';
    }

    public String getAppId() {
        return appId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte getPlatform() {
        return platform;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPlatform(byte platform) {
        this.platform = platform;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
