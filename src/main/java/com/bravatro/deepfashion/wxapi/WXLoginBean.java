package com.bravatro.deepfashion.wxapi;

/**
 * registerFlag 0 means an existing account signed in.
 */
public class WXLoginBean {
    private String token;
    private int registerFlag;

    public String getToken() {
        return token;
    }

    public int getRegisterFlag() {
        return registerFlag;
    }
}
