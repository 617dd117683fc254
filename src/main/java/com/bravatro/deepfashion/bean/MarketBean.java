/*
 * Holds one market picture's id, URL, average hue string, width, height, brand and category, all
 * read-only.
 */
package com.bravatro.deepfashion.bean;

public class MarketBean {
    private int id;
    private String mediaUrl;
    private String averageHue;
    /**
     * Width and height together give the aspect ratio. For example, 600 by 800 is 0.75, so a cell
     * 300 wide would be 400 high.
     */
    private int width;
    private int height;
    private String brand;
    private String category;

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

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }
}
