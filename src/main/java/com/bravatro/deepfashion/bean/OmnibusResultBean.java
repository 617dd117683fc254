/*
 * Holds one omnibus as read from a reply, with getters only for its data; type is the one value
 * callers set, and getItemType hands it to the multi-item adapter as the row kind.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An omnibus (a user's picture collection). type 1 marks the "create new" row that lists put first.
 */
public class OmnibusResultBean implements MultiItemEntity {
    private int id;
    private String name;
    private int folderCount;
    private List<String> mediaUrls;
    /**
     * isPrivate and shared are ints rather than booleans, so callers compare them with numbers;
     * both stay 0 when the reply lacks them.
     */
    private int isPrivate;
    private int shared;
    private String updatedAt;
    /**
     * Stays 0 unless the reply or setType fills it, so any row not marked 1 is an ordinary omnibus
     * row.
     */
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public int getShared() {
        return shared;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
