/*
 * Models one picture comment with getters only: its author, text, an optional attached post with
 * its own size, the send time, the comment it answers and the @-mentions in its text. The nested
 * types hold the answered comment's summary and each mention's range and user.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * A comment on a picture. replyId is the comment it answers (0 for none), replyPostCommentFavDTO
 * that comment when it still exists.
 */
public class PictureRemarkListBean {
    private int id;
    private int userId;
    private String userName;
    private String avatar;
    private String commentContent;
    /**
     * commentPost comes with commentPostWidth and commentPostHeight, which stay 0 when no post is
     * attached.
     */
    private String commentPost;
    private int commentPostWidth;
    private int commentPostHeight;
    private String commentTime;
    /**
     * Read together with replyPostCommentFavDTO: a nonzero replyId with a null DTO means the
     * answered comment is gone.
     */
    private int replyId;
    private ReplyPostCommentFavDTOBean replyPostCommentFavDTO;
    /**
     * May be null or empty when the text mentions nobody, so loop over it only after a null check.
     */
    private List<PostCommentAtMapDOListBeanX> postCommentAtMapDOList;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentPost() {
        return commentPost;
    }

    public int getCommentPostWidth() {
        return commentPostWidth;
    }

    public int getCommentPostHeight() {
        return commentPostHeight;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getReplyId() {
        return replyId;
    }

    public ReplyPostCommentFavDTOBean getReplyPostCommentFavDTO() {
        return replyPostCommentFavDTO;
    }

    public List<PostCommentAtMapDOListBeanX> getPostCommentAtMapDOList() {
        return postCommentAtMapDOList;
    }

    /**
     * Carries only what is shown of the answered comment: its text, its post and its author's
     * name, with no id of its own.
     */
    public static class ReplyPostCommentFavDTOBean {
        private String commentContent;
        private String commentPost;
        private String userName;

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentPost() {
            return commentPost;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * An @-mention: the user and where the mention sits in the comment text.
     */
    public static class PostCommentAtMapDOListBeanX {
        /**
         * Both default to 0 when absent.
         */
        private int start;
        private int end;
        private int userId;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public int getUserId() {
            return userId;
        }
    }
}
