/*
 * Wraps a list of PictureBean posts, read only through getPostList.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class BlogPictureBean {
    private List<PictureBean> postList;

    public List<PictureBean> getPostList() {
        return postList;
    }
}
