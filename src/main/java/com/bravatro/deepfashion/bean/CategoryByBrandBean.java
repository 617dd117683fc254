/*
 * Holds a list of category name strings, read through getCategory.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class CategoryByBrandBean {
    private List<String> category;

    public List<String> getCategory() {
        return category;
    }
}
