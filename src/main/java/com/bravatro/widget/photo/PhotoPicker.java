package com.bravatro.widget.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Starts the photo picker screen for a result. The picker returns the chosen files' paths as a
 * string list under KEY_SELECTED_PHOTOS, with request code REQUEST_CODE.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_GRID_COLUMN = "column";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    /**
     * The picker screen, named here by class name: it is declared in the manifest like the app's
     * other screens.
     */
    public static final String PICKER_ACTIVITY = "com.bravatro.widget.photo.PhotoPickerActivity";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent intent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            intent.putExtra(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            intent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        /**
         * The result goes to the fragment's onActivityResult.
         */
        public void start(Fragment fragment) {
            fragment.startActivityForResult(getIntent(fragment.getActivity()), REQUEST_CODE);
        }

        private Intent getIntent(Context context) {
            return new Intent(intent).setClassName(context, PICKER_ACTIVITY);
        }
    }
}
