/*
 * Checks a parsed server response and, when either result type carries the error code "L11", signs
 * the user out: it clears the analytics user ID and every stored login field, opens the welcome
 * screen and finishes all open activities. The public static counter logoutCount makes sure only
 * the first such response does this.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.collection.GrowingIO;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.ui.WellComeActivity;

/**
 * token失效处理类，通过判断errorCode即可
 */
public class AuthErrorHandler {
    public static int logoutCount = 0;
    private static AuthErrorHandler instance;

    /**
     * Lazily creates the shared instance on the first call; the counter is static, so all callers
     * share it.
     */
    public static AuthErrorHandler getInstance() {
        if (instance == null) {
            instance = new AuthErrorHandler();
        }
        return instance;
    }

    /**
     * Other response types, and any other or null error code, are ignored; the literal-first
     * equals keeps a null code from throwing.
     */
    public void handleResponse(Context context, Object response) {
        if (response instanceof BaseResultBean) {

            BaseResultBean baseResultBean = (BaseResultBean) response;
            String errorCode = baseResultBean.getErrorCode();
            if ("L11".equals(errorCode)) {
                logout(context);
            }
        } else if (response instanceof BaseResultListBean) {
            BaseResultListBean baseResultListBean = (BaseResultListBean) response;
            String errorCode = baseResultListBean.getErrorCode();
            if ("L11".equals(errorCode)) {
                logout(context);
            }
        }
    }

    private void logout(Context context) {
        //只处理第一次失效
        logoutCount += 1;
        // Only the call that lifts the counter to exactly 1 clears the session; later calls just
        // increment it, so several failing requests arriving together cause one logout.
        if (logoutCount == 1) {
            //清除growingIO用户
            GrowingIO.getInstance().clearUserId();

            //清除用户登录信息
            UserPrefs.setToken("");
            UserPrefs.setLogin(false);
            UserPrefs.setPhone("");
            UserPrefs.setPassword("");
            UserPrefs.setProfess("");
            UserPrefs.setLiveCity("");
            UserPrefs.setUserId("");
            UserPrefs.setSplashState("");
            //跳转到欢迎页
            Intent intent = new Intent(context, WellComeActivity.class);
            context.startActivity(intent);
            RhApp.finishAllActivity();
        }
    }
}
