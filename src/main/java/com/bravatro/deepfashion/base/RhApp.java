/*
 * Application class that sets up JPush, Weibo sharing and a foreground listener in every process.
 * Crash reporting, toasts, the download manager, analytics and the WeChat API are set up only in
 * the process named after the package. It also keeps a static list of live activities, one per
 * class, which is used to finish them all or exit, and it passes memory-trim callbacks to Glide.
 * getInstance returns null outside that main process and before onCreate runs.
 */
package com.bravatro.deepfashion.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.bravatro.deepfashion.lifecycle.ForegroundTracker;
import com.bravatro.deepfashion.receiver.MyReceiver;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class RhApp extends Application {
    private String shareQQPictureFile;
    public static final String TENCNET_APP_ID = "YOUR_TENCENT_APP_ID";
    public String mUploadCount;
    public int mUploadStatus = 0;
    public static DownloadManager downloadManager;
    public static long downloadId;
    private String mTypeID;
    /**
     * The weixin api.
     */
    public static IWXAPI mWxApi;

    /**
     * addToActivityStack keeps this list to at most one entry per activity class, with the newest
     * last.
     */
    private static ArrayList<Activity> mActivities = new ArrayList<>();//保存运行的所有Activity


    public String getShareQQPictureFile() {
        return shareQQPictureFile;
    }

    public void setShareQQPictureFile(String shareQQPictureFile) {
        this.shareQQPictureFile = shareQQPictureFile;
    }

    private static RhApp mContext;

    public static RhApp getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundTracker.register(this).addListener(new MyReceiver());

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));

        // getAppNameByPID yields the current process name, so this block runs only in the main
        // process; other processes skip it and leave these static fields unset.
        if ("com.bravatro.deepfashion".equals(getAppNameByPID(this, android.os.Process.myPid()))) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            mContext = this;
            ToastUtils.setContext(mContext);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            GrowingIO.startWithConfiguration(this, new Configuration()
                    .useID()
                    .trackAllFragments()
                    .setChannel("小米")
                    .setDebugMode(false)
                    .setTestMode(false));
            // mWxApi is static and stays null in any process other than the main one.
            mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }


    public void setOpenActivityType(String mTypeID) {
        this.mTypeID = mTypeID;
    }

    public String getOpenActivityType() {
        return mTypeID;
    }

    /**
     * 添加到Activity容器中
     */
    public synchronized static void addToActivityStack(Activity aty) {
        // Registering an activity whose class is already listed removes and finishes the older
        // instance first, so reopening a screen replaces it rather than stacking it.
        Activity activity = getActivity(aty.getClass().getName());
        if (activity != null) {
            mActivities.remove(activity);
            if (!activity.isFinishing())
                activity.finish();
        }
        mActivities.add(aty);
    }

    public static Activity getActivity(String className) {
        Activity activity = null;
        // The scan runs from newest to oldest and returns null when no activity of that class is
        // listed.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            activity = mActivities.get(i);
            if (className.equals(activity.getClass().getName()))
                return activity;
        }
        return null;
    }

    /**
     * 遍历所有Activity并finish
     */
    public static void finishAllActivity() {
        if (mActivities != null) {
            if (mActivities.size() != 0) {
                // Entries are finished but stay in the list.
                for (Activity activity : mActivities) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 退出应用程序
     */
    public static void AppExit(Context context) {
        try {
            // Any exception along the way is swallowed, so a failure in one step silently skips
            // the rest.
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // It returns an empty string when no running process has that pid, and that never equals
        // the package name.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN means the app's UI is no longer visible, so image requests pause through
        // GlideUtils; every level is then passed to Glide to trim its caches.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideUtils.pauseRequests(this);
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This drops Glide's whole memory cache.
        Glide.get(this).clearMemory();
    }

    /**
     * A static last-page value with a plain getter and setter.
     */
    private static String sLastPage;

    public static String getLastPage() {
        return sLastPage;
    }

    public static void setLastPage(String lastPage) {
        sLastPage = lastPage;
    }
}
