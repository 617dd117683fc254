/*
 * Holds the details of one item entry as plain mutable fields: counts, sizes, text values, a list
 * of favorite entries and a list of detail URLs. Every setter stores its argument as given and
 * every getter returns the stored value. Nothing checks ranges or nulls, or that counts match list
 * sizes.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class MarketDetailPicBean {

    private int commentCount;
    /**
     * favoriteId, favoriteAt and favoriteRemark are separate fields that the class never sets from
     * one another, so they agree only if the caller sets them together.
     */
    private int favoriteId;
    /**
     * An int rather than a boolean, so any value can be stored, not just 0 and 1.
     */
    private int currUserSign;
    private String mediaUrl;  //预览图
    private String itemTitle; //产品标题
    /**
     * The counts here (comments, signs, folders, views, collect) are plain ints with no lower
     * bound; nothing in the class increments them or stops them going negative.
     */
    private int signCount;
    private String averageHue;
    private int postId;
    private int folderCount;
    private String testContent;
    private int width;
    /**
     * favoriteAt and time are raw text and never parsed, so comparing them as times is left to
     * callers.
     */
    private String favoriteAt;
    private String time;
    private int collect;
    private String brand;
    private int views;
    private String itemUrl;
    private String favoriteRemark;
    private int height;
    /**
     * Each element is a PictureBean.FavoriteBean; the field stays null until setFavoriteList is
     * called.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    /**
     * A List of URL strings, kept separate from the single mediaUrl string.
     */
    private List<String> detailUrls;


    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getCurrUserSign() {
        return currUserSign;
    }

    public void setCurrUserSign(int currUserSign) {
        this.currUserSign = currUserSign;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getFavoriteAt() {
        return favoriteAt;
    }

    public void setFavoriteAt(String favoriteAt) {
        this.favoriteAt = favoriteAt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<String> getDetailUrls() {
        return detailUrls;
    }

    public void setDetailUrls(List<String> detailUrls) {
        this.detailUrls = detailUrls;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list also change this
     * bean.
     */
    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }
}
