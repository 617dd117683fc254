/*
 * Only a holder for ResultBean, which carries the list of PictureBean posts read through
 * getPostList.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class HNewBean {
    public static class ResultBean {
        private List<PictureBean> postList;

        public List<PictureBean> getPostList() {
            return postList;
        }
    }
}
