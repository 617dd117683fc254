/*
 * Holds one entry of a follow list as plain mutable fields (names, image, counts, several int
 * status codes and two booleans) with no logic of its own.
 */
package com.bravatro.deepfashion.bean;

public class MyInsFollowListBean {

    private String displayName;
    private int id;
    private String nickname;
    private String headImg;
    private int postNum;
    /**
     * spiderStatus, fetchStatus and status are three independent ints; nothing here maps them to
     * named states.
     */
    private int spiderStatus;
    private int fansNum;
    /**
     * An int here rather than a boolean, so it can hold values other than 0 and 1.
     */
    private int isVerified;
    private int fetchStatus;
    private int followId;
    private int status;
    /**
     * Stored apart from postNum and never derived from it, so postNum 0 with hasPost true is
     * possible unless callers keep them in step.
     */
    private boolean hasPost;

    /**
     * Kept apart from the other fields and accessed through isClicked and setClicked, so the
     * setter name drops the is prefix.
     */
    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public int getSpiderStatus() {
        return spiderStatus;
    }

    public void setSpiderStatus(int spiderStatus) {
        this.spiderStatus = spiderStatus;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(int fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHasPost() {
        return hasPost;
    }

    public void setHasPost(boolean hasPost) {
        this.hasPost = hasPost;
    }
}
