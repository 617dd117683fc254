/*
 * Holds one past search's text, getter only; null when the reply lacks it.
 */
package com.bravatro.deepfashion.bean;

public class SearchHistoryBean {
    private String content;

    public String getContent() {
        return content;
    }
}
