package com.bravatro.deepfashion.bean;

/**
 * One preference tag the user chose: type is its group name.
 */
public class UserLoveBean {
    private int id;
    private String type;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
