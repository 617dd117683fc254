/*
 * Holds one show's display data as read-only fields: id, designer blogger id, image URL, view
 * count, city, season, designer name and runway time.
 */
package com.bravatro.deepfashion.bean;

/**
 * A popular show. bloggerId is the designer's id, passed on as the show's brandId.
 */
public class HotShowBean {
    private int id;
    /**
     * bloggerId is held as a String, unlike the int id.
     */
    private String bloggerId;
    private String mediaUrl;
    private int viewCount;
    private String city;
    private String season;
    private String designerName;
    private String runwayTime;

    public int getId() {
        return id;
    }

    public String getBloggerId() {
        return bloggerId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getCity() {
        return city;
    }

    public String getSeason() {
        return season;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getRunwayTime() {
        return runwayTime;
    }
}
