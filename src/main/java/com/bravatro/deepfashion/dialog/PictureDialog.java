/*
 * A full-screen viewer for one image URL. It loads the image with Glide into a zoomable PhotoView,
 * closes on tap, and on long press opens a SavePictureDialog given the same url, fileName,
 * sourcePage, postId and postType. On API 23 and above the constructor also turns the host
 * activity's status bar black and lays its content out full screen. These changes apply to the
 * activity's own window, and this class does not undo them when the dialog closes.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.style.MobileStyle.R;

/**
 * 大图弹窗
 */
public class PictureDialog extends Dialog {

    private final FragmentActivity activity;

    public PictureDialog(@NonNull Fragment fragment, String url, String fileName, String sourcePage, String postId, String postType) {
        // The fragment must be attached, because its activity provides both the dialog context and
        // the window that gets restyled.
        super(fragment.getActivity(), R.style.my_share_dialog);
        activity = fragment.getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.black));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_picture, null);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_dialog);
        // Zoom gestures on PhotoView only respond after enable is called.
        photoView.enable();
        // Passing the fragment ties the load to the fragment's lifecycle, so Glide pauses or
        // clears it along with the fragment.
        Glide.with(fragment)
                .load(url)
                .into(photoView);


        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The save dialog opens on top of this one, and the viewer stays open underneath.
                SavePictureDialog dialog = new SavePictureDialog(fragment.getActivity(), url, fileName, sourcePage, postId, postType);
                dialog.show();
                // Returning true consumes the long press, so the tap listener below does not also
                // fire and dismiss the viewer.
                return true;
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

        Window window = getWindow();
        // Zero turns off window animations, so the viewer appears and disappears at once.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // This shifts the window 20 pixels up from its gravity position.
        params.y = -20;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // The window fills the screen, so this mostly matters where the layout leaves uncovered
        // area.
        setCanceledOnTouchOutside(true);
    }
}
