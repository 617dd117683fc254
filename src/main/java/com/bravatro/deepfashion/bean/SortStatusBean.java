/*
 * Holds one sort option's tag and whether it is selected, getters only.
 */
package com.bravatro.deepfashion.bean;

public class SortStatusBean {
    private String tag;
    private boolean selected;

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }
}
