/*
 * Receives the callbacks that the WeChat SDK routes back into the app, turns each one into an app
 * action, and then closes. onCreate hands the launching intent to the shared RhApp.mWxApi. That
 * handle calls onReq for requests started inside WeChat, or onResp for the results of login or
 * share requests the app sent. Every branch of both callbacks ends in finish(), so the activity
 * never stays on screen with content of its own.
 */
package com.bravatro.deepfashion.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared against resp.getType() in onResp to tell a login result from a share result.
     */
    public static final int LOGIN_TYPE = ConstantsAPI.COMMAND_SENDAUTH;
    public static final int SHARE_TYPE = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Passing this as the handler is what delivers the parsed intent to onReq or onResp below.
        RhApp.mWxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            // 微信打开应用的消息 ShowMessageFromWX request
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // The cast assumes WeChat sent a WXAppExtendObject; its extInfo string is stored
                // on the app instance before WellComeActivity is started.
                WXAppExtendObject wxAppExtendObject = (WXAppExtendObject) ((ShowMessageFromWX.Req) baseReq).message.mediaObject;
                String openType = wxAppExtendObject.extInfo;
                RhApp.getInstance().setOpenActivityType(openType);
                startActivity(new Intent(this, WellComeActivity.class));
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
//        从微信返回码 WeChat backcode
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A successful login does not exchange the code here; it posts the authorization
                // code to EventBus subscribers inside a BaseEventBus tagged 32.
                if (type == LOGIN_TYPE) {
                    String code = ((SendAuth.Resp) resp).code;
                    BaseEventBus<String> mLoginEventBus = new BaseEventBus<>(32, code);
                    EventBus.getDefault().post(mLoginEventBus);
                    finish();
                    //分享成功 Share success
                } else if (type == SHARE_TYPE) {
                    ToastUtils.showToastShort(R.string.wxShareSucc);
                    finish();
                } else {
                    finish();
                }

                break;
//            拒绝 denied
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showToastShort(R.string.wxRefusing);
                finish();
                break;

//           取消 Cancel
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // For a cancel that is neither login nor share, msg stays 0 and that 0 is what the
                // toast receives.
                int msg = 0;
                if (type == LOGIN_TYPE) {
                    msg = R.string.wxCancelLogin;
                } else if (type == SHARE_TYPE) {
                    msg = R.string.wxCancelShare;
                }
                ToastUtils.showToastShort(msg);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
