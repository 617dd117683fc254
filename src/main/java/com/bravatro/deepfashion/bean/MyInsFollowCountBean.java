/*
 * Holds two int counts as a plain pair; both start at 0, and nothing checks that the followed
 * count stays within the total.
 */
package com.bravatro.deepfashion.bean;

public class MyInsFollowCountBean {

    private int insFollowCount; //已关注ins博主的数目
    private int insToltalBloggerCount; //已注册加入灵感库的ins博主的数目

    public int getInsFollowCount() {
        return insFollowCount;
    }

    public void setInsFollowCount(int insFollowCount) {
        this.insFollowCount = insFollowCount;
    }

    public int getInsToltalBloggerCount() {
        return insToltalBloggerCount;
    }

    public void setInsToltalBloggerCount(int insToltalBloggerCount) {
        this.insToltalBloggerCount = insToltalBloggerCount;
    }
}
