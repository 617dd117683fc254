/*
 * Holds one notification row: status code, content text, sender avatar and send time, all
 * read-only.
 */
package com.bravatro.deepfashion.bean;

public class NotifiBean {
    private int status;
    private String content;
    private String userAvatar;
    /**
     * sendTime stays a string; no time parsing happens here.
     */
    private String sendTime;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getSendTime() {
        return sendTime;
    }
}
