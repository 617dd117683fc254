/*
 * Mutable holder of three string fields inherited by every subclass shown; setters store values
 * unchecked, so null passes straight through.
 */
package com.bravatro.deepfashion.bean.db;

public class BaseTrackTextBean {
    /**
     * Starts as "android" until setClient overwrites it, while the other two fields start null.
     */
    private String client="android";
    private String client_version ;
    private String source_page;

    public String getClient_version() {
        return client_version;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getSource_page() {
        return source_page;
    }

    public void setSource_page(String source_page) {
        this.source_page = source_page;
    }

    public String getClient() {
        return client;
    }

}
