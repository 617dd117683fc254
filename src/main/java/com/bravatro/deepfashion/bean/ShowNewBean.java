/*
 * Holds one show in the show list with getters only: show id, designer id and name, image address,
 * average hue, pixel size, city, season and runway time.
 */
package com.bravatro.deepfashion.bean;

/**
 * A show in the show list. designerId is passed on as the show's brandId.
 */
public class ShowNewBean {
    private int showId;
    /**
     * designerId is a String while showId is an int, so passing it where an int id is expected
     * needs a parse that can fail on non-numeric text.
     */
    private String designerId;
    private String designer;
    private String mediaUrl;
    private String averageHue;
    /**
     * width and height default to 0 when absent, so divide by them only after a check.
     */
    private int width;
    private int height;
    private String city;
    private String season;
    private String runwayTime;

    public int getShowId() {
        return showId;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getDesigner() {
        return designer;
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
