/*
 * Bottom share sheet with six item rows and a cancel row. The constructor finds the rows and hands
 * them to addShareItems, a hook that does nothing here, so a subclass must override it to give the
 * rows any behaviour. Cancel goes to the abstract onCancelClick together with the dialog itself,
 * and an outside tap dismisses directly.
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

public abstract class ShareBloggerDialog extends Dialog {

    public ShareBloggerDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share_blogger, null);

        LinearLayout chatItem = (LinearLayout) contentView.findViewById(R.id.ll_chat);
        LinearLayout momentsItem = (LinearLayout) contentView.findViewById(R.id.ll_moments);
        LinearLayout qqItem = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        LinearLayout zoneItem = (LinearLayout) contentView.findViewById(R.id.ll_zone);
        LinearLayout reportItem = (LinearLayout) contentView.findViewById(R.id.ll_report);
        LinearLayout sineItem = (LinearLayout) contentView.findViewById(R.id.ll_sine);

        // This runs inside the base constructor, so an override executes before the subclass's
        // field initializers and constructor body and must not depend on its own instance fields.
        addShareItems(chatItem, momentsItem, qqItem, zoneItem, reportItem, sineItem);

        View cancelText = contentView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel does not dismiss here; the dialog is passed along so the implementation
                // can close it.
                onCancelClick(ShareBloggerDialog.this);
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

        setCanceledOnTouchOutside(true);

    }

    /**
     * Empty by default, so without an override the six rows receive no listeners.
     */
    protected void addShareItems(LinearLayout chatItem, LinearLayout momentsItem,
                                 LinearLayout qqItem, LinearLayout zoneItem, LinearLayout reportItem, LinearLayout sineItem) {

    }

    /**
     * Receives this dialog so the implementation can dismiss it or keep it open.
     */
    protected abstract void onCancelClick(ShareBloggerDialog dialog);
}
