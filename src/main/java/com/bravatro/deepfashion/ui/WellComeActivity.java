/*
 * Acts as the start screen. A logged-in user is sent to HomeActivity after a two-second timer;
 * anyone else sees an animated login panel with phone, WeChat and agreement entries. WeChat login
 * runs as a chain: toWeiXinAct sends an authorization request, and the code comes back as an
 * EventBus event with code 32. fetchWxAccessToken, fetchWxUserInfo and loginByWxInfo then each
 * start the next step from their success callback. A hidden tap sequence opens a dialog that edits
 * the server base URL, and onDestroy undoes the EventBus registration made in initViews.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.collection.GrowingIO;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.wxapi.WXLoginBean;
import com.bravatro.deepfashion.wxapi.WXToken;
import com.bravatro.deepfashion.wxapi.WxUtils;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhuge.analysis.listeners.ZhugeInAppDataListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 启动页
 */
public class WellComeActivity extends BaseLayoutActivity implements ZhugeInAppDataListener {

    @Bind(R.id.ll_login)
    LinearLayout mLoginLl;
    @Bind(R.id.ll_text)
    LinearLayout mLlText;
    @Bind(R.id.pv_logo)
    ImageView mLogoPv;
    @Bind(R.id.pv_bottom)
    ImageView mBottomPv;

    /**
     * Holds this activity so anonymous listeners and the timer can build intents with it; it is
     * set in initViews, before the timer starts or any click can run.
     */
    private Activity mActivity;
    private boolean resumed;
    /**
     * mCount and mStartTime drive the hidden tap sequence in changeUrl.
     */
    private int mCount;
    private long mStartTime, lastClickTime;
    private AlertDialog urlDialog;

    /**
     * Runs once for 2000 ms with empty ticks; only onFinish acts, opening HomeActivity and
     * finishing this screen so that back does not return to it.
     */
    private CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            startActivity(new Intent(mActivity, HomeActivity.class));
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wellcome;
    }

    @Override
    public void initViews() {
        mActivity = this;
        // 注册eventbus
        EventBus.getDefault().register(this);
        // Passing this as the listener routes Zhuge in-app data callbacks to the two empty methods
        // at the end of the class.
        ZhugeSDK.getInstance().init(this, this);
        // Logged-in users never see the login panel: only the timer starts, and none of the
        // animations below are set up.
        if (UserPrefs.isLogin()) {
            splashTimer.start();
        } else {
            GrowingIO.getInstance().setPageName(this, "LoginActivity");
            mLoginLl.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAni = new AlphaAnimation(0f, 1f);
            alphaAni.setDuration(2000);
            alphaAni.setFillAfter(true);
            mLoginLl.startAnimation(alphaAni);

            // Over two seconds the bottom image slides 150 pixels down while the login panel fades
            // in; fillAfter keeps both at their end states.
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0, 0, 150f);
            translateAnimation.setDuration(2000);
            translateAnimation.setFillAfter(true);
            mBottomPv.startAnimation(translateAnimation);
            // The logo moves 80 pixels up while scaling to 80% width and 85% height around its
            // centre; setDuration on the set gives both parts the same 2000 ms.
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation t2 = new TranslateAnimation(0f, 0, 0, -80f);
            set.addAnimation(t2);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            set.setDuration(2000);
            set.setFillAfter(true);
            set.addAnimation(scaleAnimation);
            t2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // When the logo's upward move ends, the text block appears and the bottom image
                // has its held translation removed, then is hidden.
                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlText.setVisibility(View.VISIBLE);
                    mBottomPv.clearAnimation();  //清除图片上的Animation
                    mBottomPv.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLogoPv.setAnimation(set);
        }
    }

    /**
     * Only clears the stored login flag; the screen itself stays as it is.
     */
    @OnClick(R.id.bt_new)
    public void toHNew() {
        UserPrefs.setLogin(false);
    }

    /**
     * Opens FragmentActivity with fragmentId 5; toAgree takes the same route with 4, and the two
     * differ only in that extra.
     */
    @OnClick(R.id.tv_phone_login)
    public void toLogin() {
        Intent intent = new Intent();
        intent.setClass(mActivity, FragmentActivity.class);
        intent.putExtra("fragmentId", 5);
        startActivity(intent);
    }

    @OnClick(R.id.tv_wx_login)
    public void toWeiXinAct() {
        // Nothing happens when wxCheck returns false. Otherwise the request asks for user-info
        // scope, and the state string comes back with the authorization result; the code is then
        // expected as an event with code 32 in onEventMainThread.
        if (WxUtils.wxCheck()) {
            ZhugeSDK.getInstance().track(this, "开始微信登陆");
            // 微信登录
            SendAuth.Req req = new SendAuth.Req();
            //应用授权作用域，如获取用户个人信息则填写SNSAPI_USERINFO
            req.scope = "snsapi_userinfo";
            //用于保持请求和回调的状态，授权请求后原样带回给第三方，可自定义
            req.state = "diandi_wx_login";
            RhApp.mWxApi.sendReq(req);
        }
    }

    @OnClick(R.id.tv_agree)
    public void toAgree() {
        Intent intent = new Intent();
        intent.setClass(mActivity, FragmentActivity.class);
        intent.putExtra("fragmentId", 4);
        startActivity(intent);
    }

    /**
     * Six taps within ten seconds of the first open the URL dialog. From a fresh start mStartTime
     * is 0, so tap 1 takes the else branch, sets mStartTime and makes mCount 1. Taps 2 to 5 raise
     * mCount to 5, and tap 5 also toasts "5" because mCount was 4. Tap 6 finds mCount at 5 and
     * shows the dialog. It also resets both counters, so the next tap starts a new window.
     */
    @OnClick(R.id.tv_url)
    public void changeUrl() {
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - mStartTime < 10000) {
            if (mCount == 5) {
                // urlDialog is kept so the buttons wired by setupUrlDialog can dismiss it; touches
                // outside the dialog do not close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.dialog_change_url, null);
                setupUrlDialog(view);
                builder.setView(view);

                urlDialog = builder.create();
                urlDialog.setCanceledOnTouchOutside(false);
                urlDialog.show();
                mCount = 0;
                mStartTime = 0L;
            } else {
                if (mCount == 4) ToastUtils.showToastLongText("5");
                mCount++;
            }
        } else {
            mStartTime = System.currentTimeMillis();
            mCount++;
        }
    }

    /**
     * Fills the field with the current base URL and puts the cursor at its end. The two preset
     * buttons only replace the text. Nothing is saved until enter, which stores the trimmed text
     * through ServerUrls.setBaseUrl and closes the dialog; cancel closes it without saving.
     */
    private void setupUrlDialog(View view) {
        EditText urlEditText = (EditText) view.findViewById(R.id.et_current);
        urlEditText.setText(ServerUrls.getBaseUrl());
        urlEditText.setSelection(urlEditText.getText().length());

        view.findViewById(R.id.btn_rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlEditText.setText("https://api-prod.example/");
                urlEditText.setSelection(urlEditText.getText().length());
            }
        });

        view.findViewById(R.id.btn_gray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlEditText.setText("http://api-gray.example/");
                urlEditText.setSelection(urlEditText.getText().length());
            }
        });

        view.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerUrls.setBaseUrl(urlEditText.getText().toString().trim());
                urlDialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlDialog.dismiss();
            }
        });
    }


    /**
     * Only replaces the intent returned by getIntent; nothing else on this screen reacts to the
     * new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Every BaseEventBus event reaches this subscriber. Only code 32 is acted on: its body is cast
     * to String and used as the authorization code.
     */
    @Subscribe
    public void onEventMainThread(BaseEventBus eventBus) {

        int code = eventBus.getCode();
        if (code == 32) {
            fetchWxAccessToken((String) eventBus.getBody());
        }
    }

    /**
     * 获取微信 AccessToken
     */
    private void fetchWxAccessToken(String code) {
        // A failed token request reports a network error, as the user-info step does.
        HttpHelper.get(NetworkUtils.appendParams(ApiUrls.wechatTokenUrl, RequestParams.wechatTokenParams(code)), new HttpHelper.ResponseListener() {
            @Override
            public void onSuccess(String s) {
                // fastjson maps the response onto WXToken, whose access token and openid feed the
                // user-info request.
                WXToken wxToken = JSON.parseObject(s, WXToken.class);
                fetchWxUserInfo(wxToken.getAccess_token(), wxToken.getOpenid());
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }

    /**
     * 获取用户的微信信息
     */
    private void fetchWxUserInfo(String accessToken, String openId) {
        HttpHelper.post(ApiUrls.wechatUserInfoUrl, RequestParams.wechatUserInfoParams(accessToken, openId), new HttpHelper.ResponseListener() {
            @Override
            public void onSuccess(String s) {
                // The raw response body is passed on unparsed and becomes the parameter of the
                // server login.
                loginByWxInfo(s);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }

    private void loginByWxInfo(String wechatInfo) {
        // Last step: sends the WeChat profile text to the app's login endpoint through Retrofit,
        // passing this activity's subscriptions to RequestHelper.
        ApiService mApiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(mApiService.login(RequestParams.paramStrParams(wechatInfo)), new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleLoginResult((BaseResultBean<WXLoginBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleLoginResult(BaseResultBean<WXLoginBean> baseResultBean) {
                        // The token and login flag are saved before leaving, so the next launch of
                        // this screen takes the timer path in initViews. Both registerFlag cases
                        // open HomeActivity and differ only in the boolean extra, isLogin or
                        // isRegister. The existing screens are closed after the new one starts.
                        if (baseResultBean.isSuccess()) {
                            ZhugeSDK.getInstance().track(WellComeActivity.this, "微信登录成功");
                            UserPrefs.setToken(baseResultBean.getResult().getToken());
                            UserPrefs.setLogin(true);
                            Intent intent = new Intent();
                            if (baseResultBean.getResult().getRegisterFlag() == 0) {
                                //0为已注册 否则未注册
                                intent.putExtra("isLogin", true);
                                intent.setClass(mActivity, HomeActivity.class);
                            } else {
                                intent.setClass(mActivity, HomeActivity.class);
                                intent.putExtra("isRegister", true);
                            }
                            startActivity(intent);
                            RhApp.finishAllActivity();
                            finish();
                        } else {
                            // A refused login stays on this screen and shows the server's error
                            // description.
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending splash timer from opening HomeActivity after this
        // screen is gone.
        splashTimer.cancel();
        super.onDestroy();
        // 取消注册eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void zgOnFailed(String s) {

    }

    @Override
    public void zgOnInAppDataReturned(JSONObject jsonObject) {

    }
}
