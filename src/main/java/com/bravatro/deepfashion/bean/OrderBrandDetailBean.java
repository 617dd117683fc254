/*
 * Holds detail data for one media item: counts of comments and signs, favourite fields, and a
 * nested CurrentBean carrying the item's own attributes such as brand, season, size and media URL.
 * The outer class wraps exactly one CurrentBean and a list of favourite entries whose type,
 * FavoriteBean, is reused from PictureBean rather than defined here. Every member is a plain field
 * behind a getter and setter, so nothing validates, copies or derives a value.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class OrderBrandDetailBean {

    private int commentCount;
    /**
     * Null until setCurrent runs, so code reading the item's attributes through getCurrent must
     * check for null first.
     */
    private CurrentBean current;
    private int favoriteId;
    private int currUserSign;
    private int signCount;
    private String testContent;
    /**
     * An int, not a boolean, so a check against it compares numbers; it reads 0 until set.
     */
    private int collected;//是否已被我收藏
    private String favoriteAt;//被收藏时间
    /**
     * Kept separately from favoriteList; nothing here keeps this count equal to that list's size.
     */
    private int folderCount;//收藏进了几个文件夹
    private String favoriteRemark;

    /**
     * Null until set; the getter returns this same list reference, and the setter stores the
     * caller's list without copying.
     */
    private List<PictureBean.FavoriteBean> favoriteList;  //收藏列表，收藏文件夹值

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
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

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public String getFavoriteAt() {
        return favoriteAt;
    }

    public void setFavoriteAt(String favoriteAt) {
        this.favoriteAt = favoriteAt;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * Static nested, so it can be built without an outer OrderBrandDetailBean; it holds only the
     * item's attributes and several numeric ids, again with no logic beyond accessors.
     */
    public static class CurrentBean {

        /**
         * Uses the lower-case spellings averagehue and mediaurl, unlike the averageHue and
         * mediaUrl fields of PicDetailsBean's PostBean, so the two types cannot share accessors by
         * name.
         */
        private String averagehue;
        private String brand;
        private String category;
        private int collect;
        /**
         * collect and cover are ints stored as given, not booleans.
         */
        private int cover;
        private String createdAt;
        /**
         * An int, so a size above Integer.MAX_VALUE cannot be held here.
         */
        private int filesize;
        /**
         * height and width both read 0 until set, so a ratio computed from them has to allow for a
         * zero divisor.
         */
        private int height;
        private int id;
        private String mediaurl;
        private int meetingId;
        private String pdfPic;
        private int postId;
        /**
         * A free String; nothing here checks it against a fixed set of values.
         */
        private String season;
        private int views;
        private int width;

        public String getAveragehue() {
            return averagehue;
        }

        public void setAveragehue(String averagehue) {
            this.averagehue = averagehue;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getCover() {
            return cover;
        }

        public void setCover(int cover) {
            this.cover = cover;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(int meetingId) {
            this.meetingId = meetingId;
        }

        public String getPdfPic() {
            return pdfPic;
        }

        public void setPdfPic(String pdfPic) {
            this.pdfPic = pdfPic;
        }

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

}
