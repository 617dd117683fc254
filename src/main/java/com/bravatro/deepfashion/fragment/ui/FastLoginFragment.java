/*
 * Drives a phone login screen with two modes, SMS code and password, that share one phone field.
 * initViews starts in code mode and then attaches text watchers that enable the get-code and login
 * buttons based on field lengths. updateLoginMode swaps which input row is visible and recomputes
 * the login button. onViewClicked handles every tap: it can validate the phone, start the
 * 60-second resend timer and request a code, or run loginByCode or loginByPassword, which store
 * the token and restart into HomeActivity on success. The watchers read fastLoginMode and
 * codeCountingDown, so the mode switches and the timer must keep those two fields current.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.AuthErrorHandler;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.wxapi.WxUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhuge.analysis.stat.ZhugeSDK;

public class FastLoginFragment extends BaseFragment {
    /**
     * These fields are filled by FastLoginFragment$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.tv_fast_login)
    TextView mTvFastLogin;
    @Bind(R.id.tv_password_login)
    TextView mTvPasswordLogin;
    @Bind(R.id.et_phone)
    RhEditText mEtPhone;
    @Bind(R.id.et_password)
    RhEditText mEtPassword;
    @Bind(R.id.ll_password)
    LinearLayout mLlPassword;
    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.ll_code)
    RelativeLayout mLlCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Created in initViews with a 60,000 ms total and 1,000 ms ticks. The same instance is started
     * on each get-code click and cancelled in onDestroyView.
     */
    private CodeCountDownTimer codeTimer;
    /**
     * True from a get-code click until the timer finishes or the view is destroyed; while set, phone
     * edits leave both buttons unchanged.
     */
    private boolean codeCountingDown = false;
    /**
     * True when the SMS code form is showing and false for the password form. Only updateLoginMode
     * sets it, and the phone watcher and the login click read it to pick the field and the
     * endpoint.
     */
    private boolean fastLoginMode;


    @Override
    public void initViews() {
        // Selects code mode first so the row visibility and the login button are settled before
        // the watchers exist.
        updateLoginMode(true);
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.requestFocus();
        KeyboardUtils.showKeyboard(mEtPhone, getActivity());
        // Both buttons start disabled. Only the watchers, updateLoginMode or the timer's onFinish
        // enable them again.
        mTvGetCode.setEnabled(false);
        mTvLogin.setEnabled(false);
        codeTimer = new CodeCountDownTimer(60000, 1000);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While the countdown runs, the get-code button must stay disabled, so phone edits
                // return early and also leave the login button as it was.
                if (codeCountingDown) {
                    return;
                }
                // The threshold here is 11 characters of untrimmed text. With 10 characters both
                // buttons are disabled. With 11, get-code is enabled, and login is enabled only if
                // the active mode's other field is non-blank after trimming.
                if (!TextUtils.isEmpty(editable) && editable.length() >= 11) {
                    mTvGetCode.setEnabled(true);
                    if (fastLoginMode) {
                        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                            mTvLogin.setEnabled(false);
                        } else {
                            mTvLogin.setEnabled(true);
                        }
                    } else {
                        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                            mTvLogin.setEnabled(false);
                        } else {
                            mTvLogin.setEnabled(true);
                        }
                    }
                } else {
                    mTvGetCode.setEnabled(false);
                    mTvLogin.setEnabled(false);
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher acts only once the trimmed phone has 11 or more characters; with a
                // shorter phone it leaves the login button as the phone watcher last set it.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    return;
                }
                // A code of 6 or more characters enables login, so "12345" keeps the button
                // disabled and "123456" enables it.
                if (!TextUtils.isEmpty(editable) && editable.length() >= 6) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    return;
                }
                // The password watcher uses the same 6-character minimum for enabling login, and
                // it also runs only after the phone check above.
                if (!TextUtils.isEmpty(editable) && editable.length() >= 6) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_login;
    }

    /**
     * Unlike the watchers, this method checks only that the phone and the mode's field are
     * non-blank, not their lengths. Switching tabs can therefore enable login with a short phone,
     * and the login click then stops it through validatePhone.
     */
    private void updateLoginMode(boolean fastLogin) {
        fastLoginMode = fastLogin;
        mTvFastLogin.setSelected(fastLogin);
        mTvPasswordLogin.setSelected(!fastLogin);
        // GONE removes the hidden row from the layout entirely instead of leaving empty space.
        mLlCode.setVisibility(fastLogin ? View.VISIBLE : View.GONE);
        mLlPassword.setVisibility(!fastLogin ? View.VISIBLE : View.GONE);
        String phone = mEtPhone.getText().toString().trim();
        if (fastLogin) {
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                mTvLogin.setEnabled(false);
            } else {
                mTvLogin.setEnabled(true);
            }
        } else {
            String password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                mTvLogin.setEnabled(false);
            } else {
                mTvLogin.setEnabled(true);
            }
        }
    }

    @OnClick({R.id.tv_fast_login, R.id.tv_password_login, R.id.tv_get_code, R.id.tv_login, R.id.tv_forgot_password, R.id.iv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fast_login:
                updateLoginMode(true);
                break;
            case R.id.tv_password_login:
                updateLoginMode(false);
                break;
            case R.id.tv_get_code:
                // This branch uses untrimmed text, so a leading space fails validatePhone's "1"
                // prefix check and trailing spaces are sent as typed.
                String phone = mEtPhone.getText().toString();
                // validatePhone returns true for a bad number after showing its toast, so true
                // means stop here.
                if (validatePhone(phone)) {
                    return;
                }
                mEtCode.requestFocus();
                mEtCode.setFocusableInTouchMode(true);
                // The timer starts and the flag is set before the request goes out, so the button
                // stays locked for the full 60 seconds whether or not the request succeeds.
                codeTimer.start();
                codeCountingDown = true;
                mTvGetCode.setEnabled(false);
                requestVerifyCode(phone);

                break;
            case R.id.tv_login:
                // The button is disabled at once to block a second submit. Every exit path
                // re-enables it: the validation returns below, onFailure, and handleResult.
                mTvLogin.setEnabled(false);
                phone = mEtPhone.getText().toString().trim();
                if (fastLoginMode) {
                    String code = mEtCode.getText().toString().trim();
                    if (validatePhone(phone)) {
                        mTvLogin.setEnabled(true);
                        return;
                    }
                    // The trimmed code is sent without another length check on this path.
                    loginByCode(phone, code);
                } else {
                    String password = mEtPassword.getText().toString().trim();
                    if (validatePhone(phone)) {
                        mTvLogin.setEnabled(true);
                        return;
                    }
                    loginByPassword(phone, password);
                }
                break;
            case R.id.tv_forgot_password:
                // Saves the typed phone so a later screen can read it back through UserPrefs.
                UserPrefs.setPhone(mEtPhone.getText().toString().trim());
                FragmentActivity activity = getActivity();
                // Inside the app's own FragmentActivity, screen 6 is added in place; otherwise
                // startFragmentActivity opens a new activity to host it.
                if (activity instanceof com.bravatro.deepfashion.base.FragmentActivity) {
                    ((com.bravatro.deepfashion.base.FragmentActivity) activity).addFragment(6);
                } else {
                    startFragmentActivity(6);
                }
                break;
            case R.id.iv_wechat:
                // The auth request is sent only when WxUtils.wxCheck passes. This method does not
                // receive the result.
                if (WxUtils.wxCheck()) {
                    ZhugeSDK.getInstance().track(getActivity(), "开始微信登陆");
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope asks for user-profile access, and the state string comes back with
                    // the WeChat response so the receiver can match it to this request.
                    req.scope = "snsapi_userinfo";
                    req.state = "diandi_wx_login";
                    RhApp.mWxApi.sendReq(req);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records an analytics event, then sends the phone and password through RequestHelper, which
     * ties the call to getSubscriptions(). onSuccess casts the untyped result and passes it to
     * handleResult.
     */
    private void loginByPassword(String phone, String password) {
        ZhugeSDK.getInstance().track(getActivity(), "开始手机登陆");
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.phoneLogin(RequestParams.loginParams(phone, password)), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<LoginSuccessBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                mTvLogin.setEnabled(true);
            }

            // Re-enables login first so that both the success path and the server-rejected path
            // leave the button usable. On success it stores the token and the login flag, starts
            // HomeActivity with isLogin, and then calls RhApp.finishAllActivity.
            protected void handleResult(BaseResultBean<LoginSuccessBean> response) {
                mTvLogin.setEnabled(true);
                if (response.isSuccess()) {
                    ZhugeSDK.getInstance().track(getActivity(), "手机登陆成功");
                    UserPrefs.setToken(response.getResult().getToken());
                    UserPrefs.setLogin(true);
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    RhApp.finishAllActivity();
                } else {
                    ToastUtils.showToastLongText(response.getErrorDesc());
                }
            }
        });
    }

    /**
     * Follows the same flow as loginByPassword but uses the quick-login endpoint and skips the
     * start analytics event. It also picks which extra to pass to HomeActivity from the result.
     */
    private void loginByCode(String phone, String code) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.quickPhoneLogin(RequestParams.mobileCodeParams(phone, code)), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<LoginSuccessBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                mTvLogin.setEnabled(true);
            }

            protected void handleResult(BaseResultBean<LoginSuccessBean> response) {
                mTvLogin.setEnabled(true);
                if (response.isSuccess()) {
                    ZhugeSDK.getInstance().track(getActivity(), "手机登陆成功");
                    UserPrefs.setToken(response.getResult().getToken());
                    UserPrefs.setLogin(true);
                    // A null users value sends HomeActivity the isRegister extra instead of
                    // isLogin; both branches otherwise start the same activity and finish the
                    // others.
                    if (response.getResult().getUsers() == null) {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("isRegister", true);
                        startActivity(intent);
                        RhApp.finishAllActivity();
                    } else {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        RhApp.finishAllActivity();
                    }
                } else {
                    ToastUtils.showToastLongText(response.getErrorDesc());
                }
            }
        });
    }

    /**
     * Returns true when the number is invalid, after showing a toast. A valid number must begin
     * with "1" and have at least 11 characters. For example, "10000000000" returns false, while
     * "20000000000" and "1000000" return true, and longer strings pass.
     */
    private boolean validatePhone(String phone) {
        if (!phone.startsWith("1") || phone.length() < 11) {
            ToastUtils.showToastLongText("请输入正确的手机号");
            return true;
        }

        return false;
    }

    /**
     * 登陆发送验证码
     */
    private void requestVerifyCode(String phone) {
        // Only failures are reported to the user. A successful send shows nothing, and neither
        // outcome stops the running timer.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.sendLoginCode(phone), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> response) {
                if (!response.isSuccess()) {
                    ToastUtils.showToastLongText(response.getErrorDesc());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so onTick and onFinish no longer write to views after this layout is
        // destroyed, and clears the flag that onFinish would have cleared.
        codeTimer.cancel();
        codeCountingDown = false;
        // Resets the static AuthErrorHandler.logoutCount to 0 each time this view is destroyed.
        AuthErrorHandler.logoutCount = 0;
    }

    /**
     * Callbacks run on the thread that started the timer, which here is the click handler's main
     * thread, so they may write to views directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms displays as "59 秒".
            mTvGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            // The button is re-enabled if the phone field is non-blank, without the 11-character
            // check the watcher uses, so a 5-digit phone also re-enables it.
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                mTvGetCode.setEnabled(false);
            } else {
                mTvGetCode.setEnabled(true);
            }
            // Clearing the flag lets the phone watcher manage both buttons again.
            codeCountingDown = false;
        }
    }
}
