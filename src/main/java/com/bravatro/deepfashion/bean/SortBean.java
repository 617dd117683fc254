package com.bravatro.deepfashion.bean;

/**
 * A search hit: content is the matching name and index where the query starts in it.
 */
public class SortBean {
    private int index;
    private String content;

    public SortBean(int index, String content) {
        this.index = index;
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
