/*
 * Adds one target_page string to the inherited fields, null until setTarget_page stores a value.
 */
package com.bravatro.deepfashion.bean.db;

public class TrackEnterBean extends BaseTrackTextBean{
    private String target_page;

    public String getTarget_page() {
        return target_page;
    }

    public void setTarget_page(String target_page) {
        this.target_page = target_page;
    }
}
