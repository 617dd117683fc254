package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the gallery tag list: type 0 is a first-level tag header (with index and picture), type
 * 1 a tag under it.
 */
public class PictureTagBottomBean implements MultiItemEntity {
    private int type;
    private String tag;
    private String tagMediaUrl;
    private int index;

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagMediaUrl() {
        return tagMediaUrl;
    }

    public void setTagMediaUrl(String tagMediaUrl) {
        this.tagMediaUrl = tagMediaUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
