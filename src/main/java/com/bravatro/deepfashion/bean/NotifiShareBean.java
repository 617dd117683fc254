package com.bravatro.deepfashion.bean;

/**
 * An invitation to a shared omnibus: who sent it and its status.
 */
public class NotifiShareBean {
    private int folderId;
    private String inviterName;
    private String inviterAvatar;
    private int status;

    public int getFolderId() {
        return folderId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    public int getStatus() {
        return status;
    }
}
