package com.bravatro.deepfashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.model.db.DatabaseManager;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.AuthErrorHandler;
import com.bravatro.deepfashion.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

/** The host's part for the start and the tests: the server stand-in, the main looper, the screen. */
public class AppHarness {

    /** Starts the server stand-in and points the app's own server settings at it. */
    public static String startServer() throws Exception {
        resetStatics();
        String base = StandInServer.start();
        ServerUrls.setBaseUrl(base);
        ApiUrls.wechatTokenUrl = base + "sns/oauth2/access_token";
        ApiUrls.wechatUserInfoUrl = base + "sns/userinfo";
        // By name: the OSS SDK sends no Host header to an IP address.
        ApiUrls.ossEndpoint = base.replace("127.0.0.1", "localhost");
        return base;
    }

    /**
     * Each test runs a new application, but static fields keep what an earlier test's application
     * left (subscribers, screens, the database, ButterKnife's click guard): drop them.
     */
    private static void resetStatics() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(DatabaseManager.class, "instance", null);
        Field activities = RhApp.class.getDeclaredField("mActivities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        AuthErrorHandler.logoutCount = 0;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Logs a seed user in through the app's own password login and keeps the session as the login screen does. */
    public static void logIn(String phone, String password) {
        BaseResultBean<LoginSuccessBean> result = RetrofitClient.getRetrofit().create(ApiService.class)
                .phoneLogin(RequestParams.loginParams(phone, password)).toBlocking().first();
        UserPrefs.setToken(result.getResult().getToken());
        UserPrefs.setLogin(true);
    }

    /** Launches the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle(500);
        return controller.get();
    }

    /** Runs the main looper and its clock for about the given time, so that network answers, posted work and animations arrive. */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static boolean idleUntil(Callable<Boolean> condition) {
        return idleUntil(condition, 10000);
    }

    /**
     * Runs the main looper as a phone would: each task moves the clock on a little, so work that
     * posts itself again (a scroller, an animation) ends instead of running forever.
     */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) {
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
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The activity started last from the given one, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text a user sees on the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A phone's frame loop sets the window's drawing time, which view animations read.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(root);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
