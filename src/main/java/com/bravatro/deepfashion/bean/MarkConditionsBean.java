/*
 * Holds the market filter data as read-only lists: all brands, the most posted brands and a
 * category tree. Each CategorysBean pairs one parent category name with the names of its children.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * The market filters: brands, the most posted brands and the category tree.
 */
public class MarkConditionsBean {
    private List<String> brands;
    private List<String> mostPostBrands;
    /**
     * The tree is two levels deep: the parents are listed here, and each parent carries its
     * children as plain strings.
     */
    private List<CategorysBean> categorys;

    public List<String> getBrands() {
        return brands;
    }

    public List<String> getMostPostBrands() {
        return mostPostBrands;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public static class CategorysBean {
        private String categoryParent;
        private List<String> categoryChild;

        public String getCategoryParent() {
            return categoryParent;
        }

        public List<String> getCategoryChild() {
            return categoryChild;
        }
    }
}
