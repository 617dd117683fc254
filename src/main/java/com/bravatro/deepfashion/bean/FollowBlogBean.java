/*
 * Holds a followed blogger's ids, avatar, nickname and verified flag. Only followId is writable,
 * through setFollowId, so the follow state can be updated locally while the rest stays as parsed.
 */
package com.bravatro.deepfashion.bean;

/**
 * A followed blogger; followId is 0 once the follow is cancelled.
 */
public class FollowBlogBean {
    private int id;
    private int followId;
    private int platformId;
    private String headImg;
    private String nickname;
    private int isVerified;

    public int getId() {
        return id;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIsVerified() {
        return isVerified;
    }
}
