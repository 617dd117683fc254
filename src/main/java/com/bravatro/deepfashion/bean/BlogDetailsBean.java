/*
 * Carries the data for a blogger's home page: fan, follow and post counts, profile text and image,
 * platform and status codes, tag lists and a list of shown items. Each value has a plain getter
 * and setter pair and there is no other logic. Setters keep the references they are given,
 * including lists. Unset primitive fields read as 0 or false, and unset object fields read as
 * null.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * @description:博主主页数据信息
 */
public class BlogDetailsBean {


    private int bgValue;
    /**
     * A boxed Long, unlike the primitive counts, so it stays null when never set. Assigning the
     * getter's result to a long then throws NullPointerException.
     */
    private Long bloggerPlatformId;
    /**
     * Typed as Object, so readers must check and cast whatever value it holds.
     */
    private Object bloggerTagDO;
    /**
     * The only field with an underscore in its name; its accessors keep that spelling as
     * getCreated_at and setCreated_at.
     */
    private String created_at;
    private int dfFansNum;
    private String displayName;
    private boolean editInsAccountFlag;
    private int fansNum;
    private int followNum;
    private int favoritePostNum;
    private int fetchStatus;
    private boolean firstTime;
    private int followId;
    private String followRecordTime;
    private int groupId;
    private String headImg;
    private String id;
    private String introduction;
    /**
     * An int rather than a boolean, defaulting to 0.
     */
    private int isVerified;
    private String nickname;
    private int platformId;
    private String platformName;
    private int postNum;
    private String postTime;
    private String recommendUserName;
    private int referenceValue;
    /**
     * Its accessor is isSelf, the usual form for a boolean field named self.
     */
    private boolean self;
    private int showCount;
    /**
     * The element type is Object, so items need a cast on use.
     */
    private List<Object> showList;
    private int source;
    private int spiderStatus;
    private int userId;
    private int verifyStatus;
    private int accessType;
    private String recommendWord;
    /**
     * tagArray and tags are two separate lists with no link between them in this class; setting
     * one leaves the other unchanged.
     */
    private List<String> tagArray;
    private List<String> tags;


    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getBgValue() {
        return bgValue;
    }

    public void setBgValue(int bgValue) {
        this.bgValue = bgValue;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Long getBloggerPlatformId() {
        return bloggerPlatformId;
    }

    public void setBloggerPlatformId(Long bloggerPlatformId) {
        this.bloggerPlatformId = bloggerPlatformId;
    }

    public Object getBloggerTagDO() {
        return bloggerTagDO;
    }

    public void setBloggerTagDO(Object bloggerTagDO) {
        this.bloggerTagDO = bloggerTagDO;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getDfFansNum() {
        return dfFansNum;
    }

    public void setDfFansNum(int dfFansNum) {
        this.dfFansNum = dfFansNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Boolean fields here are read through is-prefixed methods such as this one, not get methods.
     */
    public boolean isEditInsAccountFlag() {
        return editInsAccountFlag;
    }

    public void setEditInsAccountFlag(boolean editInsAccountFlag) {
        this.editInsAccountFlag = editInsAccountFlag;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFavoritePostNum() {
        return favoritePostNum;
    }

    public void setFavoritePostNum(int favoritePostNum) {
        this.favoritePostNum = favoritePostNum;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(int fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getFollowRecordTime() {
        return followRecordTime;
    }

    public void setFollowRecordTime(String followRecordTime) {
        this.followRecordTime = followRecordTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns the raw int, not a boolean, despite the "is" in its name.
     */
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

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getRecommendUserName() {
        return recommendUserName;
    }

    public void setRecommendUserName(String recommendUserName) {
        this.recommendUserName = recommendUserName;
    }

    public int getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(int referenceValue) {
        this.referenceValue = referenceValue;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSpiderStatus() {
        return spiderStatus;
    }

    public void setSpiderStatus(int spiderStatus) {
        this.spiderStatus = spiderStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<Object> getShowList() {
        return showList;
    }

    /**
     * Keeps the given reference without copying; a null argument is stored as is.
     */
    public void setShowList(List<Object> showList) {
        this.showList = showList;
    }

    public List<String> getTagArray() {
        return tagArray;
    }

    /**
     * Stores the reference without copying, as setTags also does.
     */
    public void setTagArray(List<String> tagArray) {
        this.tagArray = tagArray;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }
}
