/*
 * Holds a show's detail with getters only: the blogger id, designer name, season title, city and
 * creation time.
 */
package com.bravatro.deepfashion.bean;

public class ShowDetailBean {
    /**
     * An int, unlike the long blogger ids in other beans, so converting between them needs a cast.
     */
    private int bloggerId;
    private String designerName;
    private String seasonTitle;
    private String city;
    private String createdTime;

    public int getBloggerId() {
        return bloggerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public String getCity() {
        return city;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
