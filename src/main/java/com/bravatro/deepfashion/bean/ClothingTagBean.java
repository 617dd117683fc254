package com.bravatro.deepfashion.bean;

/**
 * The tags of one recommended blogger, each a text the filters search in.
 */
public class ClothingTagBean {
    private String clothingType;
    private String identity;
    private String postType;
    private String region;
    private String style;

    public String getClothingType() {
        return clothingType;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPostType() {
        return postType;
    }

    public String getRegion() {
        return region;
    }

    public String getStyle() {
        return style;
    }
}
