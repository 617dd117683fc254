/*
 * Groups the permission names requested together for camera capture and for writing or reading
 * external storage, as arrays ready for a permission request.
 */
package com.bravatro.widget.photo.utils;

import android.Manifest;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * permission
 */

public class Permissions {
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] WRITE_STORAGE_PERMISSIONS = new String[]{Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Annotated for API level 16 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String[] READ_STORAGE_PERMISSIONS = new String[]{Manifest.permission
            .READ_EXTERNAL_STORAGE};
}
