/*
 * Holds one record made of counts, flags, creator details, timestamps and a list of media URL
 * strings, with a getter and setter for each field and no other logic. Every field keeps the Java
 * default of 0, false or null until its setter runs, and no setter checks, trims or converts what
 * it receives. Dates and tagArray are kept as raw Strings, so any parsing or splitting falls to
 * the code that reads them.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class OmnibusWithPictureBean {

    /**
     * An int, not a boolean, so readers compare it against numeric codes; it reads 0 until
     * setColleced is called.
     */
    private int colleced;//收藏过的主题外刊
    private int collectCount;//点赞过的文件夹
    private String comment;
    private int count;
    /**
     * createdAt and updatedAt are plain Strings in whatever format the setter was given; nothing
     * here parses or compares them.
     */
    private String createdAt;
    private String createrAvator;
    private String createrName;
    /**
     * The only boolean field, read through isFirstFolder rather than a get-prefixed method.
     */
    private boolean firstFolder;
    private int folderCount;
    private int id;
    /**
     * isInvite, isPrivate and isSink are ints rather than booleans, so any test on them compares
     * numbers, and an unset flag reads as 0.
     */
    private int isInvite;//是否是邀请
    private int isPrivate;
    private int isSink;
    private String name;
    /**
     * randomViewCount, realViewCount and viewCount are stored independently; no code here derives
     * viewCount from the other two, so each must be set on its own.
     */
    private int randomViewCount;
    private int realViewCount;
    private int recomPriority;
    private String recommendWord;
    private int sharedCode;
    private int specifiedPriority;
    /**
     * Despite the name, this is a single String; any list of tags inside it must be split by the
     * reader.
     */
    private String tagArray;
    private String updatedAt;
    private int userId;
    private int viewCount;
    /**
     * Null until setMediaUrls runs, so callers must check for null before iterating.
     */
    private List<String> mediaUrls;

    public int getColleced() {
        return colleced;
    }

    public void setColleced(int colleced) {
        this.colleced = colleced;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreaterAvator() {
        return createrAvator;
    }

    public void setCreaterAvator(String createrAvator) {
        this.createrAvator = createrAvator;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public boolean isFirstFolder() {
        return firstFolder;
    }

    public void setFirstFolder(boolean firstFolder) {
        this.firstFolder = firstFolder;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getIsInvite() {
        return isInvite;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getIsSink() {
        return isSink;
    }

    public void setIsSink(int isSink) {
        this.isSink = isSink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRandomViewCount() {
        return randomViewCount;
    }

    public void setRandomViewCount(int randomViewCount) {
        this.randomViewCount = randomViewCount;
    }

    public int getRealViewCount() {
        return realViewCount;
    }

    public void setRealViewCount(int realViewCount) {
        this.realViewCount = realViewCount;
    }

    public int getRecomPriority() {
        return recomPriority;
    }

    public void setRecomPriority(int recomPriority) {
        this.recomPriority = recomPriority;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }

    public int getSharedCode() {
        return sharedCode;
    }

    public void setSharedCode(int sharedCode) {
        this.sharedCode = sharedCode;
    }

    public int getSpecifiedPriority() {
        return specifiedPriority;
    }

    public void setSpecifiedPriority(int specifiedPriority) {
        this.specifiedPriority = specifiedPriority;
    }

    public String getTagArray() {
        return tagArray;
    }

    public void setTagArray(String tagArray) {
        this.tagArray = tagArray;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Returns the very list held in the field, so changes made through it also change this bean.
     */
    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    /**
     * Stores the caller's reference without copying; passing null makes getMediaUrls return null
     * again.
     */
    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }
}
