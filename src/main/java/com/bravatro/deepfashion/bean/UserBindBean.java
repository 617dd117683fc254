/*
 * Holds a user's binding state with getters only: the linked ids, password and phone, and whether
 * a WeChat account is bound.
 */
package com.bravatro.deepfashion.bean;

public class UserBindBean {
    private String insId;
    private String password;
    private String phone;
    private boolean wechatAccountBound;

    public String getInsId() {
        return insId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isWechatAccountBound() {
        return wechatAccountBound;
    }
}
