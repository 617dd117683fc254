package com.bravatro.deepfashion.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The host's part for these tests: a logged-in seed user, a main looper whose clock moves while it works, the views. */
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

    /** Home with its 消息 tab open. */
    static FragmentActivity openMessages() {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(300);
        home.findViewById(R.id.nb_notifi).performClick();
        idle(300);
        return home;
    }

    /** The shown text view with this text. */
    static TextView textView(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in " + AppHarness.texts(activity));
        return (TextView) found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = find(group.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
