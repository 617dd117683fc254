package com.bravatro.deepfashion.bean;

/**
 * A push message's extra: the notification it announces.
 */
public class NotificationDetailBean {
    private NotificationBean json;

    public NotificationBean getJson() {
        return json;
    }
}
