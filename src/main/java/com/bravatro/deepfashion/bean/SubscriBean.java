package com.bravatro.deepfashion.bean;

import java.util.List;

public class SubscriBean {

    private int id;
    private String runwayTime;
    private int height;
    private int width;
    private int favoriteCount;
    private int platformId;
    private String favoriteId;
    private String mediaUrl;
    private String averageHue;
    private int likeNum;
    private BloggerBean blogger;
    private int bloggerId;
    private List<PictureBean.FavoriteBean> favoriteList;

    public String getRunwayTime() {
        return runwayTime;
    }

    public void setRunwayTime(String runwayTime) {
        this.runwayTime = runwayTime;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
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

    public BloggerBean getBlogger() {
        return blogger;
    }

    public void setBlogger(BloggerBean blogger) {
        this.blogger = blogger;
    }

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static class BloggerBean {

        private int id;
        private String nickname;
        private String headImg;
        private String introduction;
        private int finishHistory;
        private int groupId;
        private int platformId;
        private String minPostTime;
        private String maxPostTime;
        private int followCount;
        private int postNum;
        private String postTime;
        private int userId;
        private int status;
        private int fetchStatus;
        private String bloggerPlatformId;
        private String headImgOld;
        private int bgValue;
        private int referenceValue;
        private int dfFansNum;
        private int spiderStatus;
        private int isVerified;
        private int accessType;
        private String created_at;
        private String updated_at;
        private String deleted_at;
        private int source;
        private String subscribeTime;
        private int verifyStatus;
        private int fansNum;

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

        public String getBloggerPlatformId() {
            return bloggerPlatformId;
        }

        public void setBloggerPlatformId(String bloggerPlatformId) {
            this.bloggerPlatformId = bloggerPlatformId;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public int getDfFansNum() {
            return dfFansNum;
        }

        public void setDfFansNum(int dfFansNum) {
            this.dfFansNum = dfFansNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFetchStatus() {
            return fetchStatus;
        }

        public void setFetchStatus(int fetchStatus) {
            this.fetchStatus = fetchStatus;
        }

        public int getFinishHistory() {
            return finishHistory;
        }

        public void setFinishHistory(int finishHistory) {
            this.finishHistory = finishHistory;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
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

        public String getHeadImgOld() {
            return headImgOld;
        }

        public void setHeadImgOld(String headImgOld) {
            this.headImgOld = headImgOld;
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

        public int getIsVerified() {
            return isVerified;
        }

        public void setIsVerified(int isVerified) {
            this.isVerified = isVerified;
        }

        public String getMaxPostTime() {
            return maxPostTime;
        }

        public void setMaxPostTime(String maxPostTime) {
            this.maxPostTime = maxPostTime;
        }

        public String getMinPostTime() {
            return minPostTime;
        }

        public void setMinPostTime(String minPostTime) {
            this.minPostTime = minPostTime;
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

        public int getReferenceValue() {
            return referenceValue;
        }

        public void setReferenceValue(int referenceValue) {
            this.referenceValue = referenceValue;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubscribeTime() {
            return subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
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

    }
}
