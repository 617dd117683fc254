/*
 * Holds one show entry with getters only: id, image address, average hue, pixel size, number of
 * posts, city, season and runway time.
 */
package com.bravatro.deepfashion.bean;

public class ShowListBean {
    private int id;
    private String mediaUrl;
    private String averageHue;
    /**
     * width and height default to 0 when absent, so an aspect ratio built from them must guard
     * against zero.
     */
    private int width;
    private int height;
    private int postNum;
    private String city;
    private String season;
    /**
     * runwayTime is kept as text, so ordering by it needs parsing rather than a string compare.
     */
    private String runwayTime;

    public int getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getAverageHue() {
        return averageHue;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPostNum() {
        return postNum;
    }

    public String getCity() {
        return city;
    }

    public String getSeason() {
        return season;
    }

    public String getRunwayTime() {
        return runwayTime;
    }
}
