/*
 * Carries one account's follow state as plain mutable fields with getters and setters, and does no
 * checking or conversion. It keeps three separate identifiers (id as an int, bloggerId and
 * insBloggerId as longs) and two image strings (insHeadImg and headImg), and nothing in the class
 * ties either group together. Each field keeps its Java default (false, 0 or null) until a setter
 * runs.
 */
package com.bravatro.deepfashion.bean;

public class FollowInsStatusBean {

    /**
     * Read through isEditInsAccountFlag, the is-prefixed getter form Java uses for a boolean
     * property.
     */
    private boolean editInsAccountFlag;

    /**
     * Kept as text exactly as set; the class never parses it as a time.
     */
    private String followRecordTime;

    public boolean isEditInsAccountFlag() {
        return editInsAccountFlag;
    }

    public void setEditInsAccountFlag(boolean editInsAccountFlag) {
        this.editInsAccountFlag = editInsAccountFlag;
    }

    public String getFollowRecordTime() {
        return followRecordTime;
    }

    public void setFollowRecordTime(String followRecordTime) {
        this.followRecordTime = followRecordTime;
    }

    private String insHeadImg;
    private long bloggerId;

    public String getInsHeadImg() {
        return insHeadImg;
    }

    public void setInsHeadImg(String insHeadImg) {
        this.insHeadImg = insHeadImg;
    }

    public long getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(long bloggerId) {
        this.bloggerId = bloggerId;
    }

    private int spiderStatus;
    private String headImg;
    /**
     * Typed as Object, so it holds whatever is set, of any type or null; callers must check the
     * runtime type before using it.
     */
    private Object isVerified;
    private String insAccount;
    private String displayName;
    private String nickname;
    private int id;
    private long insBloggerId;

    public int getSpiderStatus() {
        return spiderStatus;
    }

    public void setSpiderStatus(int spiderStatus) {
        this.spiderStatus = spiderStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Object getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Object isVerified) {
        this.isVerified = isVerified;
    }

    public String getInsAccount() {
        return insAccount;
    }

    public void setInsAccount(String insAccount) {
        this.insAccount = insAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getInsBloggerId() {
        return insBloggerId;
    }

    public void setInsBloggerId(long insBloggerId) {
        this.insBloggerId = insBloggerId;
    }
}
