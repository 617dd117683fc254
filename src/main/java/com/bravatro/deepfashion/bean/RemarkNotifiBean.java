/*
 * Models one comment notification: who sent it, when, and content, which carries the comment
 * title, image, attached post, @-mentions, a child entry for the answered comment and
 * otherClickJson with the ids needed to open the picture. Getters only.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * A comment notification: content holds the comment and the picture it is on.
 */
public class RemarkNotifiBean {
    private int userId;
    private String userName;
    private String userAvatar;
    private String sendTime;
    /**
     * May be null when the reply lacks it, so read the nested fields only after a null check.
     */
    private ContentBean content;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getSendTime() {
        return sendTime;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * otherClickJson names the picture; for platformId 3 and 4 the picture to open is sourcePostId,
     * else postId.
     */
    public static class ContentBean {
        /**
         * The title is the text the onclickJson ranges index into.
         */
        private String title;
        private String imgUrl;
        private String commentPost;
        /**
         * Each entry marks one mention in title with its start, end and userId; may be null or
         * empty when nobody is mentioned.
         */
        private List<OnclickJsonBeanX> onclickJson;
        private OtherClickJsonBean otherClickJson;
        private ChildJsonBean childJson;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCommentPost() {
            return commentPost;
        }

        public List<OnclickJsonBeanX> getOnclickJson() {
            return onclickJson;
        }

        public OtherClickJsonBean getOtherClickJson() {
            return otherClickJson;
        }

        public ChildJsonBean getChildJson() {
            return childJson;
        }

        /**
         * Example of choosing the picture id: platformId 3 with sourcePostId 55 and postId 12
         * opens 55, while platformId 1 with the same ids opens 12.
         */
        public static class OtherClickJsonBean {
            /**
             * Decides which of postId or sourcePostId names the picture; 0 when absent, which
             * takes the postId branch.
             */
            private int platformId;
            private int postId;
            private int sourcePostId;
            /**
             * folderId and commentId default to 0 when absent.
             */
            private int folderId;
            private int commentId;

            public int getPlatformId() {
                return platformId;
            }

            public int getPostId() {
                return postId;
            }

            public int getSourcePostId() {
                return sourcePostId;
            }

            public int getFolderId() {
                return folderId;
            }

            /**
             * The comment this message is about; a reply answers it.
             */
            public int getCommentId() {
                return commentId;
            }
        }

        /**
         * An @-mention in the title: the user and where it sits.
         */
        public static class OnclickJsonBeanX {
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

        /**
         * The comment being answered.
         */
        public static class ChildJsonBean {
            private String content;
            private String childContent;
            /**
             * Holds ranges without user ids, unlike the title's onclickJson entries.
             */
            private List<OnclickJsonBean> onclickJson;

            public String getContent() {
                return content;
            }

            public String getChildContent() {
                return childContent;
            }

            public List<OnclickJsonBean> getOnclickJson() {
                return onclickJson;
            }

            /**
             * Only start and end; unlike OnclickJsonBeanX it names no user.
             */
            public static class OnclickJsonBean {
                private int start;
                private int end;

                public int getStart() {
                    return start;
                }

                public int getEnd() {
                    return end;
                }
            }
        }
    }
}
