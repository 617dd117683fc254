/*
 * Shows a long toast for each way a QQ share can end: success, error or cancel.
 */
package com.bravatro.deepfashion.wxapi;

import android.app.Activity;

import com.bravatro.deepfashion.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells the user how a QQ share ended.
 */
public class BaseUIListener implements IUiListener {

    public BaseUIListener(Activity activity) {
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showToastLongText("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        // The UiError's content is not shown, so every error gives the same message.
        ToastUtils.showToastLongText("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastLongText("取消分享");
    }
}
