/*
 * An immutable message pairing a picture's blogId with its omnibus list. Both are set once in the
 * constructor and only read afterwards, and the list is kept as passed, not copied.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * The new favourite (omnibus) list of the picture blogId.
 */
public class EventPicListBean {
    private int blogId;
    private List<PictureBean.FavoriteBean> omnibusList;

    public EventPicListBean(int blogId, List<PictureBean.FavoriteBean> omnibusList) {
        this.blogId = blogId;
        this.omnibusList = omnibusList;
    }

    public int getBlogId() {
        return blogId;
    }

    public List<PictureBean.FavoriteBean> getOmnibusList() {
        return omnibusList;
    }
}
