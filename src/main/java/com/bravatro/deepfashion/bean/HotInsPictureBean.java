/*
 * Holds one picture entry as plain mutable fields with getters and setters and no logic of its
 * own. It nests a PictureBean.BloggerBean object and also keeps a separate bloggerId int. The
 * class does not keep these two in agreement, so code that changes one must update the other
 * itself. Unlike the Parcelable beans here, it has no writeToParcel, so it cannot go into a Parcel
 * as it stands.
 */
package com.bravatro.deepfashion.bean;

public class HotInsPictureBean {

    private int number;
    private String postTime;
    private String mediaUrl;
    /**
     * Stored as text, not as a number or color object, and passed through unchanged.
     */
    private String averageHue;
    /**
     * Width and height are plain ints with no range check, so a ratio computed from them must
     * handle a height of 0.
     */
    private int width;
    private PictureBean.BloggerBean blogger;
    private String updateTime;
    private int id;
    private int accessStatus;
    private int bloggerId;
    private int favoriteCount;
    private int likeNum;
    private int height;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public PictureBean.BloggerBean getBlogger() {
        return blogger;
    }

    public void setBlogger(PictureBean.BloggerBean blogger) {
        this.blogger = blogger;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccessStatus() {
        return accessStatus;
    }

    public void setAccessStatus(int accessStatus) {
        this.accessStatus = accessStatus;
    }

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
