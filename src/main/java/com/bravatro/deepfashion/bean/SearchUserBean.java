/*
 * Holds one user from a user search with getters only: id, avatar, name and a picture count.
 */
package com.bravatro.deepfashion.bean;

public class SearchUserBean {
    private int id;
    private String avatar;
    private String name;
    private int folderImgCount;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getFolderImgCount() {
        return folderImgCount;
    }
}
