/*
 * Static accessors for user and app state, kept in the private SharedPreferences file "rhSp" of
 * the RhApp instance. Each getter reads a fixed key with a default: "" for strings and false for
 * booleans, except the ins follow flag, which defaults to true. Each setter writes one key with
 * apply(), which updates the in-memory values at once and writes to disk in the background, so a
 * getter called right after sees the new value. RhApp must be initialized before any call.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravatro.deepfashion.base.RhApp;

public class UserPrefs {

    public static String getToken() {
        SharedPreferences sp = getPrefs();
        // "" stands for no token, both before the first setToken and after setToken(null), because
        // putString with null removes the key.
        String token = sp.getString("token", "");
        return token;
    }

    public static void setToken(String token) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // apply() returns nothing, so a failed disk write is not reported to the caller.
        editor.putString("token", token).apply();
    }

    public static boolean isLogin() {
        SharedPreferences sp = getPrefs();
        // Stays false until setLogin(true); it is a separate key from the token, and neither
        // setter touches the other.
        boolean login = sp.getBoolean("isLogin", false);
        return login;
    }

    public static void setLogin(boolean isLogin) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("isLogin", isLogin).apply();
    }

    public static void setPassword(String password) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("password", password).apply();
    }

    public static String getUserName() {
        SharedPreferences sp = getPrefs();
        // Stored under the key "useName", which setUserName writes too; any other reader of this
        // file must use the same spelling.
        String name = sp.getString("useName", "");
        return name;
    }

    public static void setUserName(String userName) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("useName", userName).apply();
    }


    public static String getUserAvatar() {
        SharedPreferences sp = getPrefs();
        String avatar = sp.getString("avatar", "");
        return avatar;
    }

    public static void setUserAvatar(String avatar) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("avatar", avatar).apply();
    }

    public static String getFilePath() {
        SharedPreferences sp = getPrefs();
        // The path is kept under the key "update".
        String filePath = sp.getString("update", "");
        return filePath;
    }

    public static void setFilePath(String filePath) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("update", filePath).apply();
    }

    public static String getPhone() {
        SharedPreferences sp = getPrefs();
        String phone = sp.getString("phone", "");
        return phone;
    }

    public static void setPhone(String phone) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("phone", phone).apply();
    }

    public static String getVerCode() {
        SharedPreferences sp = getPrefs();
        String verCode = sp.getString("ver_code", "");
        return verCode;
    }

    public static String getLiveCity() {
        SharedPreferences sp = getPrefs();
        String liveCity = sp.getString("live_city", "");
        return liveCity;
    }

    public static void setLiveCity(String liveCity) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("live_city", liveCity).apply();
    }

    public static String getIntro() {
        SharedPreferences sp = getPrefs();
        String intro = sp.getString("intro", "");
        return intro;
    }

    public static void setIntro(String intro) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("intro", intro).apply();
    }

    public static String getSex() {
        SharedPreferences sp = getPrefs();
        String sex = sp.getString("sex", "");
        return sex;
    }

    public static void setSex(String sex) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("sex", sex).apply();
    }

    public static String getProfess() {
        SharedPreferences sp = getPrefs();
        String profess = sp.getString("profess", "");
        return profess;
    }

    public static void setProfess(String profess) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("profess", profess).apply();
    }

    /**
     * Looked up on every call; Android caches SharedPreferences per file name, so repeated calls
     * return the same object.
     */
    private static SharedPreferences getPrefs() {
        SharedPreferences sp = RhApp.getInstance()
                .getSharedPreferences("rhSp", Context.MODE_PRIVATE);
        return sp;
    }

    public static void setSearchHistory(String history) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("searchHistory", history).apply();
    }

    public static String getSearchHistory() {
        SharedPreferences sp = getPrefs();
        String history = sp.getString("searchHistory", "");
        return history;
    }

    /**
     * setSearchUser and setSearchUserValue write the same "searchUser" key, so either setter
     * replaces what both getters return.
     */
    public static void setSearchUser(String users) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("searchUser", users).apply();
    }

    public static String getSearchUser() {
        SharedPreferences sp = getPrefs();
        String users = sp.getString("searchUser", "");
        return users;
    }

    public static void setSearchUserValue(String users) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("searchUser", users).apply();
    }

    public static String getSearchUserValue() {
        SharedPreferences sp = getPrefs();
        String users = sp.getString("searchUser", "");
        return users;
    }

    public static void setOmnibusDetailJump(boolean jump) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Stored as a boolean under "is_go_omnibusdetail"; reading it with getString would throw
        // ClassCastException.
        editor.putBoolean("is_go_omnibusdetail", jump).apply();

    }


    public static void setSplashState(String splashState) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Any string is accepted; getSplashState returns "" until one is stored.
        editor.putString("splash_state", splashState).apply();
    }

    public static String getSplashState() {
        SharedPreferences sp = getPrefs();
        String splash_state = sp.getString("splash_state", "");
        return splash_state;
    }

    /**
     * ins关注key 默认为true
     */
    public static void setInsFollowFlag(boolean followFlag) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("ins_follow_flag", followFlag).apply();
    }
    public static boolean isInsFollowFlag() {
        SharedPreferences sp = getPrefs();
        // Returns true until setInsFollowFlag(false) has been stored.
        return sp.getBoolean("ins_follow_flag", true);
    }
    /**
     * 设置用户id
     */
    public static void setUserId(String id){
        SharedPreferences.Editor editor = getPrefs().edit();
        // Key "userIdString"; getUserId returns "" when no id is stored.
        editor.putString("userIdString", id).apply();
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        SharedPreferences sp = getPrefs();
        String id = sp.getString("userIdString", "");
        return id;
    }

    public static void setWechatInfoId(String id) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("wechatInfoId", id).apply();
    }

    public static void setBindName(boolean bound) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("is_bind_name", bound).apply();
    }

    public static boolean isBindName(){
        SharedPreferences sp = getPrefs();
        // Stays false until setBindName(true).
        boolean isBindName = sp.getBoolean("is_bind_name", false);
        return isBindName;
    }

    public static void setShowDate(long time) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Written with putLong, so it must be read back with getLong; getString on this key would
        // throw ClassCastException.
        editor.putLong("showDate", time).apply();
    }

}
