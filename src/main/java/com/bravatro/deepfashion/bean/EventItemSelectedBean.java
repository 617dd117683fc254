package com.bravatro.deepfashion.bean;

/**
 * Posted when a tab of the show/order/market page is selected; type names the list to reset.
 */
public class EventItemSelectedBean {
    private int type;

    public EventItemSelectedBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
