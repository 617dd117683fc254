/*
 * Checks the server for a newer build, offers it in a dialog, downloads the APK through the system
 * DownloadManager and opens the package installer. Both check methods send the installed
 * versionCode to ApiService.getNewVersionInfo and differ only in feedback: checkForUpdate returns
 * quietly when there is nothing to do, while checkForUpdateWithMessage toasts the server error or
 * a "latest version" note. Confirming the dialog calls startDownload, which records the file path
 * in UserPrefs and the download id in RhApp; installApk takes such a path and launches the
 * installer.
 */
package com.bravatro.deepfashion.request;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.UpdateBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhy.autolayout.R;

import java.io.File;

import rx.subscriptions.CompositeSubscription;

public class AppUpdater {

    /**
     * 检查是否有新版本发布
     */
    public static void checkForUpdate(final Activity activity) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // A BaseActivity lends its own CompositeSubscription, tying the request to that activity's
        // subscriptions; any other Activity gets a new one that only this request uses.
        CompositeSubscription subscriptions = activity instanceof BaseActivity ? ((BaseActivity) activity).getSubscriptions() : new CompositeSubscription();
        // The versionCode is sent as text, e.g. 37 becomes "37"; when the package lookup fails,
        // getVersionCode returns 0 and "0" is sent.
        RequestHelper.getInstance(subscriptions).request(
                apiService.getNewVersionInfo("" + getVersionCode(activity)),
                new BaseSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast is unchecked and relies on getNewVersionInfo emitting a
                        // BaseResultBean<UpdateBean>.
                        handleUpdateResult((BaseResultBean<UpdateBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failures are only logged, so a background check never shows anything to
                        // the user.
                        e.printStackTrace();
                    }

                    protected void handleUpdateResult(final BaseResultBean<UpdateBean> result) {
                        // Both a failed result and a "no update" answer end here without any
                        // message.
                        if (!result.isSuccess()) return;
                        if (!result.getResult().isUpdate()) return;
                        DialogUtils.showUpdateDialog(activity, result.getResult(), new DialogUtils.UpdateCallback() {
                            @Override
                            public void onConfirm() {
                                ZhugeSDK.getInstance().track(activity, "跳转更新版本");
                                startDownload(activity, result.getResult().getDownUrl());
                            }
                        });
                    }
                });
    }

    /**
     * 检查是否有新版本发布，并显示"已是最新版本"的提示消息
     */
    public static void checkForUpdateWithMessage(final Activity activity) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        CompositeSubscription subscriptions = activity instanceof BaseActivity ? ((BaseActivity) activity).getSubscriptions() : new CompositeSubscription();
        RequestHelper.getInstance(subscriptions).request(
                apiService.getNewVersionInfo("" + getVersionCode(activity)),
                new BaseSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUpdateResult((BaseResultBean<UpdateBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    protected void handleUpdateResult(final BaseResultBean<UpdateBean> result) {
                        if (!result.isSuccess()){
                            // Unlike checkForUpdate, the server's error description is shown to
                            // the user.
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }

                        if (!result.getResult().isUpdate()) {
                            ToastUtils.showToastLongText("当前已是最新版本");
                            return;
                        }

                        DialogUtils.showUpdateDialog(activity, result.getResult(), new DialogUtils.UpdateCallback() {
                            @Override
                            public void onConfirm() {
                                ZhugeSDK.getInstance().track(activity, "跳转更新版本");
                                startDownload(activity, result.getResult().getDownUrl());
                            }
                        });
                    }
                });
    }

    public static void startDownload(Activity activity, String downUrl) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setTitle(RhApp.getInstance().getString(R.string.app_name));

        //在通知栏中显示下载进度，下载完成后保留通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        request.setVisibleInDownloadsUi(true);


        //指定下载路径和下载文件名
        String filename = System.currentTimeMillis() + "_deep.apk";
        // The app-specific external Downloads directory needs no storage permission from API 19
        // on; the millisecond prefix keeps names distinct, e.g. 1234 gives "1234_deep.apk", so an
        // earlier download is not overwritten.
        File destFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename);
        request.setDestinationUri(Uri.fromFile(destFile));
        // The absolute path is saved in UserPrefs so it outlives this call; installApk expects
        // such a path.
        UserPrefs.setFilePath(destFile.getAbsolutePath());

        // enqueue returns at once with the id of the queued download; it is kept in the shared
        // static RhApp.downloadId, so a second download replaces the earlier id.
        RhApp.downloadId = RhApp.downloadManager.enqueue(request);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because context need not be an Activity.
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 24 and above the authority string must match a FileProvider declared in the
        // manifest whose paths cover the file, or getUriForFile throws IllegalArgumentException.
        Uri uri;
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            //通过FileProvider获取文件Uri
            uri = FileProvider.getUriForFile(context, "com.bravatro.deepfashion.provider", file);
            //添加对URI的临时授权
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24 a plain file URI is accepted; from 24 on, handing one to another app
            // throws FileUriExposedException, which is why the FileProvider branch exists.
            uri = Uri.fromFile(file);
        }
        // The package-archive MIME type is what routes the intent to the installer.
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * Reads versionCode from PackageManager and returns 0 when the lookup throws, which the update
     * checks then send as "0".
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0; // 获取失败时返回0
    }

    /**
     * Same lookup for the display name, giving an empty string on failure.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
