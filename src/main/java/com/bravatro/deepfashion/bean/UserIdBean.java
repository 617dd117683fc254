/*
 * Holds a user's name, avatar and blogger id with getters only; bloggerId is a long.
 */
package com.bravatro.deepfashion.bean;

public class UserIdBean {
    private String name;
    private String avatar;
    private long bloggerId;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBloggerId() {
        return bloggerId;
    }
}
