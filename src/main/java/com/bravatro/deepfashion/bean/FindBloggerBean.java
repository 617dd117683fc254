/*
 * Holds one blogger entry: counts, status codes, names, a head image, an introduction, platform
 * ids, a follow id, a tag list and a post flag. Values are read and written through plain getters
 * and setters with no other logic. Unset primitives read as 0 or false; unset strings and the list
 * read as null.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class FindBloggerBean {


    private int spiderStatus;
    private int fansNum;
    private String headImg;
    private int isVerified;
    private int fetchStatus;
    private String displayName;
    private int postNum;
    /**
     * platformId and bloggerPlatformId are primitive longs here, so they read as 0 when unset and
     * are never null, unlike the boxed Long bloggerPlatformId in BlogDetailsBean.
     */
    private long platformId;
    private int followId;
    private long bloggerPlatformId;
    private String recommendWord;
    private List<String> tagList;
    private String nickname;
    private String introduction;
    /**
     * An int id, while BlogDetailsBean keeps its id as a String, so ids from the two beans need a
     * conversion before comparing.
     */
    private int id;
    /**
     * Its getter is isHasPost, the "is" prefix added to the field name unchanged.
     */
    private boolean hasPost;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public int getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(int fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public long getBloggerPlatformId() {
        return bloggerPlatformId;
    }

    public void setBloggerPlatformId(long bloggerPlatformId) {
        this.bloggerPlatformId = bloggerPlatformId;
    }

    /**
     * Returns the stored list itself; it stays null until setTagList is called.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public boolean isHasPost() {
        return hasPost;
    }

    public void setHasPost(boolean hasPost) {
        this.hasPost = hasPost;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
