/*
 * Holds one public omnibus with getters only: id, name, creator name, item and view counts, a
 * recommendation text and its picture addresses.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class PublicOmnibusBean {
    private int id;
    private String name;
    private String createrName;
    private int count;
    private int viewCount;
    private String recommendWord;
    /**
     * May be null or hold fewer addresses than a layout shows, so index it only after checking its
     * size.
     */
    private List<String> mediaUrls;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreaterName() {
        return createrName;
    }

    public int getCount() {
        return count;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }
}
