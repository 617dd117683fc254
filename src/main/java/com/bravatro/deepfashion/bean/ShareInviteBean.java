/*
 * Holds an invite's name and link with getters only.
 */
package com.bravatro.deepfashion.bean;

public class ShareInviteBean {
    private String name;
    private String inviteUrl;

    public String getName() {
        return name;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
