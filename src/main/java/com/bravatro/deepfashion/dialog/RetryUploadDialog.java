/*
 * Bottom sheet offering retry, cancel and new upload, each forwarded to the single
 * RetryUploadListener given through setListener. None of these taps dismisses the dialog, so the
 * listener has to close it when it should go away. With no listener set, the three taps do
 * nothing, but an outside tap still dismisses.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.style.MobileStyle.R;

public class RetryUploadDialog extends Dialog {

    /**
     * Read at tap time, so it can be set before or after show(); while it is null, the buttons are
     * inert.
     */
    private RetryUploadListener listener;

    public RetryUploadDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_retry_upload, null);

        View retryText = contentView.findViewById(R.id.tv_retry);
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });

        View cancelText = contentView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // Cancel does not dismiss here either; the listener decides what cancelling
                    // means.
                    listener.onCancel();
                }
            }
        });

        View newText = contentView.findViewById(R.id.tv_new);
        newText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onNewUpload();
                }
            }
        });

        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        // Tapping outside dismisses without calling any listener method.
        setCanceledOnTouchOutside(true);

    }


    public void setListener(RetryUploadListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per button, each called from that button's click handler on the UI thread.
     */
    public interface RetryUploadListener {
        void onRetry();

        void onCancel();

        void onNewUpload();
    }

}
