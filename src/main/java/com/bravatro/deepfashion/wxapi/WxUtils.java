/*
 * Reports through RhApp.mWxApi whether WeChat is installed, showing a short not-installed toast
 * and returning false when it is missing.
 */
package com.bravatro.deepfashion.wxapi;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

public class WxUtils {

    /**
     * 检测微信Check Wechat whether installed or not；
     */
    public static boolean wxCheck() {
        if (!RhApp.mWxApi.isWXAppInstalled()) {
            ToastUtils.showToastShort(R.string.wxNotinstall);
            return false;
        }
        return true;
    }
}
