package com.bravatro.deepfashion.bean;

/**
 * The clothing type and region chosen on the new tag screen.
 */
public class NewTagEventBean {
    private String clothingType;
    private String region;

    public NewTagEventBean(String clothingType, String region) {
        this.clothingType = clothingType;
        this.region = region;
    }
}
