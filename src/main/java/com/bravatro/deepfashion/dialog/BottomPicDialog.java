/*
 * A bottom-anchored confirm/cancel dialog that shows a caller-supplied title and message and hands
 * both button taps to abstract callbacks. Neither button dismisses the dialog itself, so each
 * subclass decides whether a tap closes it. Unlike the omnibus dialog, the height wraps its
 * content.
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

public abstract class BottomPicDialog extends Dialog {

    /**
     * title and content are shown exactly as given.
     */
    public BottomPicDialog(@NonNull Context context,String title,String content) {
        super(context, R.style.my_share_dialog);

        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_add_pic, null);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        View tvConfirm = rootView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is passed in so the implementation can dismiss it or keep it open,
                // for example while work runs.
                onConfirm(BottomPicDialog.this);
            }
        });
        View tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping outside also cancels the dialog without reaching this callback.
                onCancel(BottomPicDialog.this);
            }
        });
        setContentView(rootView);
        Window window= getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp= window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT lets the height follow the message length, where the omnibus dialog uses a
        // fixed 283 dp.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    protected abstract void onConfirm(BottomPicDialog dialog);

    protected abstract void onCancel(BottomPicDialog dialog);

}
