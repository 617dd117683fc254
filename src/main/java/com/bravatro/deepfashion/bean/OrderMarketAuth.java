/*
 * Holds two permission flags, authOrder and authMarket, each false until its setter runs, with one
 * getter and setter per flag.
 */
package com.bravatro.deepfashion.bean;

public class OrderMarketAuth {
    private boolean authOrder;//订货权限

    private boolean authMarket;//市场权限

    public boolean isAuthOrder() {
        return authOrder;
    }

    public void setAuthOrder(boolean authOrder) {
        this.authOrder = authOrder;
    }

    public boolean isAuthMarket() {
        return authMarket;
    }

    public void setAuthMarket(boolean authMarket) {
        this.authMarket = authMarket;
    }
}
