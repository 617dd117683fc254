/*
 * Models one notification in three layers. The root holds the sender's details, send time, status
 * and a ContentBean. ContentBean holds the title, image, landing type and address, plus two kinds
 * of click data: OnclickJsonBean describes one range of the title, and OtherClickJsonBean holds
 * the ids used when the item itself is tapped.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * A notification. content.landType says what a tap opens, content.otherClickJson carries the ids
 * for it.
 */
public class NotificationBean {
    private int userId;
    private String userName;
    private String userAvatar;
    private String sendTime;
    private int status;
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

    /**
     * Only status is writable, so the bean can be updated in place while everything else stays as
     * parsed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * onclickJson lists the clickable ranges of the title.
     */
    public static class ContentBean {
        private String title;
        private String imgUrl;
        private int landType;
        private String landAddress;
        private List<OnclickJsonBean> onclickJson;
        private OtherClickJsonBean otherClickJson;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getLandType() {
            return landType;
        }

        public String getLandAddress() {
            return landAddress;
        }

        public List<OnclickJsonBean> getOnclickJson() {
            return onclickJson;
        }

        public OtherClickJsonBean getOtherClickJson() {
            return otherClickJson;
        }

        /**
         * response 0 marks a clickable range; the ids that are set say what it opens.
         */
        public static class OnclickJsonBean {
            /**
             * start and end bound the range within title.
             */
            private int start;
            private int end;
            private int response;
            /**
             * These ids are boxed Integers, so an id missing from the reply stays null and can be
             * told apart from 0. userIdList holds several users for a single range.
             */
            private List<Integer> userIdList;
            private Integer userId;
            private Integer folderId;
            private Integer bloggerId;

            public int getStart() {
                return start;
            }

            public int getEnd() {
                return end;
            }

            public int getResponse() {
                return response;
            }

            public List<Integer> getUserIdList() {
                return userIdList;
            }

            public Integer getUserId() {
                return userId;
            }

            public Integer getFolderId() {
                return folderId;
            }

            public Integer getBloggerId() {
                return bloggerId;
            }
        }

        public static class OtherClickJsonBean {
            /**
             * Here userId and folderId are Strings and the other ids are ints, unlike the Integer
             * ids of OnclickJsonBean. An int id missing from the reply stays 0, not null.
             */
            private String userId;
            private int inviteId;
            private String folderId;
            private int imgId;
            private int imgType;
            private int bloggerId;
            private int showId;
            private String url;

            public String getUserId() {
                return userId;
            }

            public int getInviteId() {
                return inviteId;
            }

            public String getFolderId() {
                return folderId;
            }

            public int getImgId() {
                return imgId;
            }

            public int getImgType() {
                return imgType;
            }

            public int getBloggerId() {
                return bloggerId;
            }

            public int getShowId() {
                return showId;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
