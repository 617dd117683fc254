package com.bravatro.deepfashion.bean;

/**
 * The blogger a subscribe call followed and the id of the new follow.
 */
public class BloggerFollowBean {
    private int bloggerId;
    private int followId;

    public int getBloggerId() {
        return bloggerId;
    }

    public int getFollowId() {
        return followId;
    }
}
