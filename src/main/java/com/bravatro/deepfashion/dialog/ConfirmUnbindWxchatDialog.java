/*
 * A confirm dialog for unbinding, whose subclass supplies onConfirm. Confirm calls onConfirm and
 * cancel dismisses. The window is 270 dp wide, wraps its height, and ignores outside taps.
 */
package com.bravatro.deepfashion.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

/**
 * 确认解绑
 */
public abstract class ConfirmUnbindWxchatDialog extends SubscriptionDialog {

    public abstract void onConfirm();

    public ConfirmUnbindWxchatDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_unbind_wxchat, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so onConfirm decides whether it closes.
                onConfirm();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dpToPx(context, 270);
        // The height wraps the content, unlike the fixed 180 dp of the detail confirm dialog.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setCanceledOnTouchOutside(false);
    }
}
