package com.bravatro.deepfashion.bean;

import java.util.List;
import java.util.Map;

/**
 * The show filters: designers, and the areas by English name with their display names.
 */
public class TagBean {
    private List<String> designers;
    private Map<String, String> citys;

    public List<String> getDesigners() {
        return designers;
    }

    public Map<String, String> getCitys() {
        return citys;
    }
}
