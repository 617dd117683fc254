package com.bravatro.deepfashion.bean;

/**
 * The newest version: update says whether it is newer, forceUpdate 1 allows no skipping.
 */
public class UpdateBean {
    private boolean update;
    private String downUrl;
    private String comment;
    private int forceUpdate;

    public boolean isUpdate() {
        return update;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getComment() {
        return comment;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
