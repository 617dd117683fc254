/*
 * Holds one order picture's data with getters only: id, image address, average hue, pixel size,
 * brand, season and count.
 */
package com.bravatro.deepfashion.bean;

/**
 * A picture of an order fair. count is a text, "0" when there are none.
 */
public class OrderPicBean {
    private String id;
    private String mediaUrl;
    private String averageHue;
    /**
     * width and height default to 0 when absent, so any ratio built from them must guard against
     * dividing by zero.
     */
    private int width;
    private int height;
    private String brand;
    private String season;
    /**
     * count is a String, so a test for "0" needs equals, not ==.
     */
    private String count;

    public String getId() {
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

    public String getBrand() {
        return brand;
    }

    public String getSeason() {
        return season;
    }

    public String getCount() {
        return count;
    }
}
