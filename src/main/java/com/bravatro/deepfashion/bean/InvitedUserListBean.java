/*
 * Holds one member row as read-only fields: invite and user ids, name, avatar, favourite count,
 * status, creation time and the isSelf flag.
 */
package com.bravatro.deepfashion.bean;

/**
 * One member or invitee of a shared omnibus. isSelf marks the current user's own row.
 */
public class InvitedUserListBean {
    private int inviteId;
    private int userId;
    private String userName;
    private String userAvatar;
    private int favoriteCount;
    private int status;
    private String createdAt;
    private boolean isSelf;

    public int getInviteId() {
        return inviteId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * isIsSelf is the getter of the isSelf field, named by putting "is" in front of the field's
     * name.
     */
    public boolean isIsSelf() {
        return isSelf;
    }
}
