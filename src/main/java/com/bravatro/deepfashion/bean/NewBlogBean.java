/*
 * Holds one recommended blogger: ids, avatar, names, verified flag, post and fan counts,
 * introduction, recommend word, tag texts, and a list of MediaListBean pictures, each an id with a
 * media URL. followId is the only field with a setter, so the follow state can change locally
 * while the rest stays as parsed.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * A recommended blogger with a few of their pictures. followId is 0 when not followed.
 */
public class NewBlogBean {
    private int bloggerId;
    private int followId;
    private String headImg;
    /**
     * displayName and nickname are kept apart, and nothing here chooses between them.
     */
    private String displayName;
    private String nickname;
    private int isVerified;
    private int postNum;
    private int fansNum;
    private String introduction;
    private String recommendWord;
    /**
     * tagList and mediaList are returned as held, so changes made through the getters change this
     * bean.
     */
    private List<String> tagList;
    private List<MediaListBean> mediaList;

    public int getBloggerId() {
        return bloggerId;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    public static class MediaListBean {
        private int id;
        private String mediaUrl;

        public int getId() {
            return id;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }
    }
}
