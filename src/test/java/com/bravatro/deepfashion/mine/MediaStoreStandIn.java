package com.bravatro.deepfashion.mine;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device's media store (Robolectric has none): the pictures a test puts on the
 * device, as JPEG files under external storage, answered for the images table and its items.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> paths = new ArrayList<>();

    /** Writes a w x h JPEG of one colour to external storage's DCIM and adds it to the media store; returns its item URI. */
    static Uri addPicture(String name, int rgb, int w, int h) throws Exception {
        if (paths.isEmpty()) Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".jpg");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        paths.add(file.getAbsolutePath());
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    static void clear() {
        paths.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            cursor.addRow(new Object[]{paths.get(Integer.parseInt(last) - 1)});
        } else {
            for (int i = paths.size() - 1; i >= 0; i--) cursor.addRow(new Object[]{paths.get(i)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
