package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps the accounts tests share: open the screens the app starts, act on the views a user sees. */
class Flow {
    private static final List<Activity> opened = new ArrayList<>();

    /** Waits for the app to start an activity of this class (others started meanwhile are passed over). */
    static Intent awaitStart(final Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        AppHarness.idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("the app should start " + cls.getSimpleName(), found[0]);
        return found[0];
    }

    /** The started activities of this class since the last look. */
    static int countStarts(Class<? extends Activity> cls) {
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) n++;
        }
        return n;
    }

    /** Opens the screen the app started, with the intent it sent. */
    static <T extends Activity> T open(Class<T> cls) {
        return show(cls, awaitStart(cls));
    }

    static <T extends Activity> T show(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        opened.add(activity);
        AppHarness.idle(200);
        return activity;
    }

    static Activity launch() throws Exception {
        Activity splash = AppHarness.launch();
        opened.add(splash);
        return splash;
    }

    /** Takes the test's screens off EventBus, as their onDestroy does, so that no later test reaches them. */
    static void closeAll() {
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
        opened.clear();
    }

    /** The view of the fragment on top of a FragmentActivity's container. */
    static View top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentFl).getView();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppHarness.idle(100);
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Logs in as the app's password login does: the token and the login flag go into UserPrefs. */
    static void login(String phone, String password) {
        BaseResultBean<LoginSuccessBean> bean = RetrofitClient.getRetrofit().create(ApiService.class)
                .phoneLogin(RequestParams.loginParams(phone, password)).toBlocking().first();
        UserPrefs.setToken(bean.getResult().getToken());
        UserPrefs.setLogin(true);
    }
}
