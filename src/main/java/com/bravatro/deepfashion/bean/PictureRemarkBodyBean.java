/*
 * Carries the fields for a picture comment or remark as a flat set of Strings with plain getters
 * and setters, and has no behavior of its own.
 */
package com.bravatro.deepfashion.bean;

public class PictureRemarkBodyBean {

    private String commentContent;
    private String commentPost;
    /**
     * The ids here are Strings, while the beans beside it use ints for ids. Callers must convert
     * between the two when copying values across.
     */
    private String favoriteId;
    private String folderId;
    private String postId;
    private String replyId;
    /**
     * A single String. This class does not fix its format; it stores and returns the value
     * unchanged.
     */
    private String atMap;

    public String getAtMap() {
        return atMap;
    }

    public void setAtMap(String atMap) {
        this.atMap = atMap;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentPost() {
        return commentPost;
    }

    public void setCommentPost(String commentPost) {
        this.commentPost = commentPost;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
