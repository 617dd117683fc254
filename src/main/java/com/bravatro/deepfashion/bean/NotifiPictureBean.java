/*
 * Holds a single media URL, exposed read-only through getMediaUrl.
 */
package com.bravatro.deepfashion.bean;

public class NotifiPictureBean {
    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }
}
