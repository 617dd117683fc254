package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.bravatro.deepfashion.base.RhApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picking, taking and cropping a picture for a fragment, and saving pictures to the gallery or
 * to a file.
 */
public class ImageUtils {

    /**
     * Opens the gallery; the chosen picture comes back to the fragment under requestCode.
     */
    public static void startPickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera, which writes the photo to output.
     */
    public static void startCameraCapture(Fragment fragment, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops source to the aspect aspectX:aspectY, at most outputX x outputY, into output.
     */
    public static void startCrop(Fragment fragment, Uri source, Uri output, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        UCrop.of(source, output)
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(outputX, outputY)
                .start(fragment.getActivity(), fragment, requestCode);
    }

    /**
     * File path of a picked picture: the path of a file URI, or the data column of a media
     * content URI; null when neither gives one.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads the picture and adds it to the gallery; a toast tells the result.
     */
    public static void saveImageFromUrl(final Context context, String url) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                saveBitmapToGallery(context, resource);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                ToastUtils.showToastLongText("保存图片失败，请稍后重试");
            }
        });
    }

    /**
     * Saves every picture of the list to the gallery.
     */
    public static void saveImages(ArrayList<String> urls) {
        for (String url : urls) {
            saveImageFromUrl(RhApp.getInstance(), url);
        }
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, "deepfashion_" + System.currentTimeMillis(), null);
        ToastUtils.showToastLongText(uri != null ? "图片已保存到相册" : "保存图片失败，请稍后重试");
    }

    /**
     * Writes the bitmap as a JPEG into the app's pictures folder and returns its path, or null
     * when it could not be written.
     */
    public static String saveBitmapToFolder(Activity activity, Bitmap bitmap) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = activity.getFilesDir();
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
