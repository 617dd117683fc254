/*
 * Mirrors the article list reply in three layers. The root holds a success flag and a ResultBean,
 * ResultBean holds the list, and each ResultListBean holds one article's picture, title, publish
 * time, page URL and author. fastjson fills every layer through its setters, so each class relies
 * on the no-argument constructor it gets implicitly.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * The article list reply. Parsed with fastjson, so every field has a setter.
 */
public class InsArticleBean {
    /**
     * The two fields are independent here: nothing makes result non-null when success is true.
     */
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * resultList is held as given and stays null when the reply has no such key.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * content is the article's page URL.
         */
        public static class ResultListBean {
            private String picture;
            private String title;
            /**
             * publishTime is kept as the server's text; no date parsing happens here.
             */
            private String publishTime;
            private String content;
            private String author;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }
        }
    }
}
