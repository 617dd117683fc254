package com.bravatro.deepfashion.bean;

/**
 * Asks the home tab at position type to refresh.
 */
public class EventRefreshBean {
    private int type;

    public EventRefreshBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
