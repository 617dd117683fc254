/*
 * Adds three string fields to the inherited client and source fields, each with a plain getter and
 * setter; all start null.
 */
package com.bravatro.deepfashion.bean.db;

public class TrackSearchBean extends BaseTrackTextBean {
    private String search_type;
    private String search_result;
    /**
     * Held as one String, so any list of words must already be joined by the caller.
     */
    private String search_key_words;

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSearch_result() {
        return search_result;
    }

    public void setSearch_result(String search_result) {
        this.search_result = search_result;
    }

    public String getSearch_key_words() {
        return search_key_words;
    }

    public void setSearch_key_words(String search_key_words) {
        this.search_key_words = search_key_words;
    }
}
