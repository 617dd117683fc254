/*
 * Watches download-complete broadcasts and installs the app update once its download has finished.
 * When the finished download's ID equals RhApp.downloadId and queryDownloadInt reports a
 * successful status, it closes all activities and passes the file path stored in UserPrefs to
 * AppUpdater.installApk.
 */
package com.bravatro.deepfashion.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.bravatro.deepfashion.request.AppUpdater;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.UserPrefs;

public class AppUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A broadcast without the ID extra yields -1, so it matches only if RhApp.downloadId
            // is also -1.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for other downloads also arrive here; only the download
            // recorded in RhApp goes further.
            if (downloadApkId == RhApp.downloadId) {
                // 获取下载状态
                int status = queryDownloadInt(RhApp.downloadId, DownloadManager.COLUMN_STATUS);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // 下载成功
                    String destFileName = UserPrefs.getFilePath();
                    RhApp.finishAllActivity();
                    AppUpdater.installApk(context, destFileName);
                }
            }
        }
    }

    /**
     * Returns the int in column colName of the first row for downloadId, or -1 when the query
     * gives no cursor or no row; -1 equals no DownloadManager status constant, so onReceive does
     * not install.
     */
    private int queryDownloadInt(long downloadId, String colName) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = RhApp.downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(colName);
                return cursor.getInt(idx);
            }
        } finally {
            // The finally block closes the cursor on every exit, including the early return inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
