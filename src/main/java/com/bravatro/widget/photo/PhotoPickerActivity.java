/*
 * Shows the device's images in a grid and lets the user pick some of them. onCreate builds the
 * grid and its adapter, then fills it at once if read access is already granted, or asks for
 * access and fills it from onRequestPermissionsResult. The selection list is state shared by two
 * parts: the item click listener adds or removes paths, and convert reads the list on every bind
 * to tick each checkbox. Back and done both finish the screen, but only done sets a result.
 */
package com.bravatro.widget.photo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravatro.widget.photo.utils.FileUtils;
import com.bravatro.widget.photo.utils.Permissions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.style.MobileStyle.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The screen PhotoPicker starts: a grid ("column", default 4) of the device's images, newest
 * first. A tap selects or deselects one, up to MAX_COUNT (default 9); done returns the selected
 * file paths under KEY_SELECTED_PHOTOS with RESULT_OK.
 */
public class PhotoPickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds paths in the order they were selected; deselecting and selecting again moves a path to
     * the end.
     */
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // Falls back to 9 when the caller sets no limit; with 0 or less, no path can ever be
        // added.
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, getIntent().getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 4)));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_picker) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into((ImageView) helper.getView(R.id.iv_photo));
                helper.setChecked(R.id.cb_selected, selectedPhotos.contains(path));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                String path = adapter.getData().get(position);
                // remove returns true when the path was already selected, so that tap deselects
                // it; otherwise the path is added only while below the limit. With maxCount 9 and
                // 9 paths selected, tapping a tenth photo changes nothing.
                if (!selectedPhotos.remove(path) && selectedPhotos.size() < maxCount) {
                    selectedPhotos.add(path);
                }
                // Rebinds just this cell, so convert redraws its checkbox from the list.
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        // A grant of the first permission in the set is enough to load now; otherwise the whole
        // set is requested and loading waits for the answer, so a refusal leaves the grid empty.
        if (ContextCompat.checkSelfPermission(this, Permissions.READ_STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, Permissions.READ_STORAGE_PERMISSIONS, 1);
        }
    }

    private void loadPhotos() {
        ArrayList<String> photos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column the projection asks for.
                String path = cursor.getString(0);
                // Rows whose path fails FileUtils.fileExists are dropped, so the grid can hold
                // fewer items than the media store lists.
                if (FileUtils.fileExists(path)) {
                    photos.add(path);
                }
            }
            cursor.close();
        }
        adapter.setNewData(photos);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result array is empty when the request is cancelled, so its length is checked before
        // the first entry is read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    @Override
    public void onClick(View v) {
        // Back reaches finish without setResult, so the caller sees RESULT_CANCELED and gets no
        // paths.
        if (v.getId() == R.id.tv_done) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selectedPhotos));
        }
        finish();
    }
}
