package com.bravatro.deepfashion.bean;

public class UpdateDetailBean {

    private String omnibusName;
    private String omnibusId;
    private int postId;

    public UpdateDetailBean(String omnibusName, String omnibusId, int postId) {
        this.omnibusName = omnibusName;
        this.omnibusId = omnibusId;
        this.postId = postId;
    }

    public String getOmnibusName() {
        return omnibusName;
    }

    public void setOmnibusName(String omnibusName) {
        this.omnibusName = omnibusName;
    }

    public String getOmnibusId() {
        return omnibusId;
    }

    public void setOmnibusId(String omnibusId) {
        this.omnibusId = omnibusId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }
}
