package com.bravatro.deepfashion.bean;

public class SearchUserBean {
    private String avatar;
    private String name;
    private int folderImgCount;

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
