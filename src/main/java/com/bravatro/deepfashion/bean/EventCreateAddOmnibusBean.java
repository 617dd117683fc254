/*
 * Pairs a post id string with a PictureBean.FavoriteBean. The only constructor takes both, and the
 * setters can replace either one afterwards.
 */
package com.bravatro.deepfashion.bean;

public class EventCreateAddOmnibusBean {
    private String mPostId;
    private PictureBean.FavoriteBean mFavoriteBean;

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String mPostId) {
        this.mPostId = mPostId;
    }

    public PictureBean.FavoriteBean getFavoriteBean() {
        return mFavoriteBean;
    }

    public void setFavoriteBean(PictureBean.FavoriteBean mFavoriteBean) {
        this.mFavoriteBean = mFavoriteBean;
    }

    /**
     * Both values are stored as given; null is accepted for either.
     */
    public EventCreateAddOmnibusBean(String mPostId, PictureBean.FavoriteBean mFavoriteBean) {
        this.mPostId = mPostId;
        this.mFavoriteBean = mFavoriteBean;
    }
}
