/*
 * Holds one user's avatar, name and intro text, all read-only because no setters exist.
 */
package com.bravatro.deepfashion.bean;

public class InviteUserBean {
    private String avatar;
    private String name;
    private String intro;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }
}
