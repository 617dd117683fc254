/*
 * Holds one recommended blogger with getters, plus a setter for the follow state so a row can
 * change it after a follow action.
 */
package com.bravatro.deepfashion.bean;

/**
 * A blogger recommended on a blogger page. followId is 0 when not followed.
 */
public class RecommendBlog {
    /**
     * id is a long while followId is an int, so the two cannot be swapped without a cast.
     */
    private long id;
    private String headImg;
    private String displayName;
    private String recommendWord;
    private String introduction;
    private int followId;

    public long getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getFollowId() {
        return followId;
    }

    /**
     * The one setter: store the new follow id after following, or 0 after unfollowing, to update
     * the row in place.
     */
    public void setFollowId(int followId) {
        this.followId = followId;
    }
}
