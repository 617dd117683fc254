/*
 * Holds one recommended blogger with its profile fields, tag and media URL lists, and a local
 * selection flag, through plain getters and setters. Both lists stay null until their setters are
 * called.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class RecommendBloggerBean {

    private int bloggerId;
    private String introduction;
    private String recomReason;
    private List<String> tagList;
    private List<String> mediaUrlList;
    /**
     * Defaults to false. Only setSelect changes it; nothing in this class sets it otherwise.
     */
    private boolean isSelect;
    private String displayName;
    private int followId;
    private String headImg;
    /**
     * Stored as an int rather than a boolean, so callers compare its value themselves.
     */
    private int isVerified;
    private String nickname;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRecomReason() {
        return recomReason;
    }

    public void setRecomReason(String recomReason) {
        this.recomReason = recomReason;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Stores the caller's list reference directly. Later changes to that list show up through
     * getTagList.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<String> getMediaUrlList() {
        return mediaUrlList;
    }

    /**
     * Stores the reference as given, the same as setTagList.
     */
    public void setMediaUrlList(List<String> mediaUrlList) {
        this.mediaUrlList = mediaUrlList;
    }
}
