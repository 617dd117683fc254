/*
 * Bottom sheet with save and cancel buttons for one picture. Save first records a tracking event
 * built from the picture, blogger, subject and source ids. It then saves the image at picUrl
 * through ImageUtils and dismisses. A null or empty url instead shows a failure toast and leaves
 * the sheet open. The url and ids are captured by the save listener when the dialog is built.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;

public class SavePictureDialog extends SubscriptionDialog {

    private final TextView saveButton;

    private final TextView cancelButton;

    /**
     * An Activity is needed because saving receives it and tracking casts it to BaseActivity.
     */
    public SavePictureDialog(@NonNull Activity activity, String picUrl, String picId, String bloggerId, String subjectId, String sourceId) {
        super(activity, R.style.my_dialog);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_save_picture, null);

        saveButton = (TextView) contentView.findViewById(R.id.tv_save);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                //保存图片埋点
                TrackPictureBean bean = TrackBeanFactory.createPictureBean(
                        "pic_detail", "main_pic", "1", picId, bloggerId, subjectId, sourceId);
                // The event is built and sent before the url check, so a tap is recorded even when
                // saving then fails. An activity that is not a BaseActivity skips tracking but
                // still saves.
                if (activity instanceof BaseActivity) {
                    TrackReporter.create((BaseActivity) activity).trackPicture("2100004", bean);
                }

                // TextUtils.isEmpty treats null and an empty string alike, and either one leads to
                // the failure toast.
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageUtils.saveImageFromUrl(activity, picUrl);
                    // The dialog closes right after the save call returns, and this code reports
                    // nothing further about the save.
                    dismiss();
                } else {
                    ToastUtils.showToastLongText("保存图片失败，请稍后重试");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        // An outside tap dismisses without tracking or saving.
        setCanceledOnTouchOutside(true);

    }
}
