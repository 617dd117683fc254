/*
 * Bottom sheet with a take-photo row, an album row and a cancel row. Cancel dismisses the dialog
 * directly, while the other two rows call abstract hooks that a subclass implements. The
 * constructor wires the three handlers and then places the window full-width at the screen bottom,
 * sized to its content.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.style.MobileStyle.R;

public abstract class EditHeaderDialog extends Dialog {
    public EditHeaderDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_edit_header, null);
        TextView tvTakePhoto = linearLayout.findViewById(R.id.tv_take_photo);
        TextView tvAlbum = linearLayout.findViewById(R.id.tv_album);
        TextView tvCancel = linearLayout.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Qualified with the outer class because, inside the anonymous listener, plain
                // this refers to the listener and not the dialog.
                EditHeaderDialog.this.dismiss();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog stays open after this call, so onAlbum must dismiss it if it should
                // close.
                onAlbum();
            }
        });
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // As with the album row, the dialog is not dismissed here.
                onTakePhoto();
            }
        });
        setContentView(linearLayout);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Runs once per tap on the take-photo row. Repeated taps call it again while the dialog is
     * still showing.
     */
    protected abstract void onTakePhoto();

    protected abstract void onAlbum();
}
