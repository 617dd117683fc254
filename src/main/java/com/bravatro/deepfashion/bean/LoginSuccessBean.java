package com.bravatro.deepfashion.bean;

/**
 * users is null when the phone number had no account yet.
 */
public class LoginSuccessBean {
    private String token;
    private Object users;

    public String getToken() {
        return token;
    }

    public Object getUsers() {
        return users;
    }
}
