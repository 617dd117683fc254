/*
 * Holds a tag list together with an index and a count as plain settable state; both ints start at
 * 0, and nothing here checks the index against the list or the count.
 */
package com.bravatro.deepfashion.utils;

import com.bravatro.deepfashion.bean.CScreenTagBean;

import java.util.List;

public class TagFilterState {
    private List<CScreenTagBean.TagBean> tagList;
    private int tagIndex;
    private int tagCount;

    public void setTagList(List<CScreenTagBean.TagBean> tagList) {
        this.tagList = tagList;
    }

    public int getTagIndex() {
        return tagIndex;
    }

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }
}
