/*
 * Shows a fixed-width confirmation box with confirm and cancel buttons. Confirm is passed to the
 * subclass through onConfirm, and cancel only dismisses. Tapping outside does not close it, so the
 * user must pick a button; the back key is left at its default.
 */
package com.bravatro.deepfashion.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public abstract class ConfirmDeleteDialog extends SubscriptionDialog {

    public ConfirmDeleteDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_confirm_detele_omnibus, null);

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirm does not dismiss here, so closing the dialog afterwards is up to the
                // onConfirm implementation.
                onConfirm();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        setContentView(contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is fixed at 270 dp, converted to pixels by ScreenUtils for the current screen,
        // while height follows the content.
        lp.width = ScreenUtils.dpToPx(context, 270.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);

    }

    /**
     * Runs on each confirm tap, so a double tap calls it twice unless the implementation dismisses
     * or guards against it.
     */
    public abstract void onConfirm();

}
