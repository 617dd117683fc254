/*
 * Carries a single tag type string, exposed read-only through getValue.
 */
package com.bravatro.deepfashion.bean;

public class BlogTagTypeBean {
    private String value;

    public String getValue() {
        return value;
    }
}
