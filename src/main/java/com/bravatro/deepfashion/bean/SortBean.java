package com.bravatro.deepfashion.bean;

/**
 * A search hit: content is the matching name and index where the query starts in it. Hits sort
 * by that index, then by name, as the TreeSets of the brand searches keep them.
 */
public class SortBean implements Comparable<SortBean> {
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

    @Override
    public int compareTo(SortBean o) {
        return index != o.index ? index - o.index : content.compareTo(o.content);
    }
}
