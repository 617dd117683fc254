/*
 * Pairs a blogger id with a follow id. The only constructor requires both values, so there is no
 * empty instance, and the setters can change either one later.
 */
package com.bravatro.deepfashion.bean;

/**
 * Blog关注/取关接口回调对象
 */
public class EventBlogListBean {
    private int bloggerId;
    private int followId;

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public EventBlogListBean(int bloggerId, int followId) {
        this.bloggerId = bloggerId;
        this.followId = followId;
    }
}
