/*
 * Bottom share sheet whose content depends on type. Type 1 keeps the extra block and passes the
 * four share rows plus the create-picture item to addShareItemsWithCreate. Any other type hides
 * that block and its divider and passes only the four rows to addBasicShareItems. Both hooks are
 * empty here, so subclasses wire the clicks, and cancel goes to the abstract onCancelClick.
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

public abstract class ShareDialog extends Dialog {

    public ShareDialog(@NonNull Context context, int type) {
        super(context, R.style.my_share_dialog);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null);

        LinearLayout chatItem = (LinearLayout) contentView.findViewById(R.id.ll_chat);
        LinearLayout momentsItem = (LinearLayout) contentView.findViewById(R.id.ll_moments);
        LinearLayout qqItem = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        LinearLayout zoneItem = (LinearLayout) contentView.findViewById(R.id.ll_zone);

        LinearLayout parent = (LinearLayout) contentView.findViewById(R.id.ll_parent_content);
        LinearLayout createPicture = (LinearLayout) contentView.findViewById(R.id.ll_create_picture);
        View line = contentView.findViewById(R.id.line);
        // Exactly one hook runs per construction, and it is called from the base constructor,
        // before any subclass fields are initialised.
        if (type == 1) {
            addShareItemsWithCreate(chatItem, momentsItem, qqItem, zoneItem, createPicture);
        } else {
            // Hides ll_parent_content and the divider, and createPicture is not passed on in this
            // branch.
            parent.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            addBasicShareItems(chatItem, momentsItem, qqItem, zoneItem);
        }


        View cancelText = contentView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel does not dismiss here; the dialog is handed to the implementation.
                onCancelClick(ShareDialog.this);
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
     * Empty by default; called only for type 1, with createItem as the extra row.
     */
    protected void addShareItemsWithCreate(LinearLayout chatItem, LinearLayout momentsItem,
                                           LinearLayout qqItem, LinearLayout zoneItem, LinearLayout createItem) {

    }

    /**
     * Empty by default; called for every type other than 1.
     */
    protected void addBasicShareItems(LinearLayout chatItem, LinearLayout momentsItem,
                                      LinearLayout qqItem, LinearLayout zoneItem) {

    }

    protected abstract void onCancelClick(ShareDialog dialog);
}
