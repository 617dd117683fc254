/*
 * A confirm dialog whose subclass supplies onConfirm. The constructor wires the confirm button to
 * onConfirm and the cancel button to dismiss, then fixes the window at 270 by 180 dp.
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
 * 确认弹窗
 */
public abstract class ConfirmDetailDialog extends SubscriptionDialog {

    public abstract void onConfirm();

    public ConfirmDetailDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_detail_omnibus, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onConfirm runs here, so the dialog stays open unless the subclass dismisses
                // it itself.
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
        // Unlike the other confirm dialogs, both width and height are fixed, so the layout must
        // fit within 180 dp.
        params.width = ScreenUtils.dpToPx(context, 270);
        params.height = ScreenUtils.dpToPx(context, 180);
        window.setAttributes(params);

        // Taps outside the window are ignored, so the user has to pick a button.
        setCanceledOnTouchOutside(false);
    }
}
