package com.bravatro.deepfashion.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.UserPrefs;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The host's part for these tests: a logged-in seed user, and a main looper whose clock moves while it works. */
class Host {

    /** Logs a seed user in through the app's own password login and keeps the token as the login screen does. */
    static void logIn(String phone, String password) {
        BaseResultBean<LoginSuccessBean> result = RetrofitClient.getRetrofit().create(ApiService.class)
                .phoneLogin(RequestParams.loginParams(phone, password)).toBlocking().first();
        UserPrefs.setToken(result.getResult().getToken());
        UserPrefs.setLogin(true);
    }

    /**
     * Like AppHarness.idle, but the clock moves a millisecond with each task, as it does on a phone: the
     * pull-to-refresh header (ultra-ptr's ScrollChecker) posts itself until its Scroller ends, which at a
     * standing clock is never.
     */
    static void idle(long millis) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /** Runs the main looper as idle does until the condition holds or the time passes. */
    static boolean idleUntil(Callable<Boolean> condition, long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        do {
            for (int i = 0; i < 5000 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            try {
                if (condition.call()) return true;
            } catch (Exception ignored) {
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    static boolean idleUntil(Callable<Boolean> condition) {
        return idleUntil(condition, 10000);
    }
}
