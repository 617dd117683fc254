/*
 * Holds one followed blogger's id, avatar, nickname, update flag and latest post time as plain
 * fields with getters; only the id also has a setter.
 */
package com.bravatro.deepfashion.bean;

/**
 * A blogger the user follows, as the subscription header strip shows it.
 */
public class BlogFollowBean {
    /**
     * id is a boxed Long, so it can be null when nothing sets it.
     */
    private Long id;
    private String headImg;
    private String nickname;
    private int hasUpdate;
    private String maxPostTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public String getMaxPostTime() {
        return maxPostTime;
    }
}
