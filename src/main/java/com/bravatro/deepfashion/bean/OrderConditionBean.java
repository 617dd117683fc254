/*
 * Carries two filter choice lists, brands and seasons, with getters only; either is null when the
 * reply lacks it.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class OrderConditionBean {
    private List<String> brands;
    private List<String> seasons;

    public List<String> getBrands() {
        return brands;
    }

    public List<String> getSeasons() {
        return seasons;
    }
}
