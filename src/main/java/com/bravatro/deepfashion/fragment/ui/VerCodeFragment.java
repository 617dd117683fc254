/*
 * Verification-code screen for resetting a password: it shows the stored phone number, starts a
 * 60-second resend countdown at once, and enables login only when both the code and the new
 * password reach six characters. Login first sends the code and password to the reset check; on
 * success it logs in with phone and password, saves the token and starts the home activity. Resend
 * disables its button, restarts the countdown and requests a new code. The countdown's finish
 * re-enables the button, and onDestroyView cancels the countdown.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import rx.functions.Func1;
import rx.Observable;

/**
 * 验证码输入页面
 */

public class VerCodeFragment extends BaseFragment implements TextWatcher {

    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.et_password)
    RhEditText mEtPassword;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;

    /**
     * initViews, the resend click and onDestroyView all use this timer. It is created once per
     * view, so restarting it begins the 60-second window again.
     */
    protected CodeCountDownTimer mCountDownTimer;

    protected String mPhone;

    public static VerCodeFragment newInstance() {
        return new VerCodeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vercode;
    }

    @Override
    public void initViews() {
        mPhone = UserPrefs.getPhone();
        showPhoneNumber();

        // 60000 ms in total with 1000 ms ticks gives a 60-second resend lockout, shown second by
        // second.
        mCountDownTimer = new CodeCountDownTimer(60000, 1000);

        // Both buttons start disabled: get-code stays off until the countdown finishes, and login
        // stays off until updateLoginButton sees valid input.
        mTvGetCode.setEnabled(false);
        mTvLogin.setEnabled(false);

        mCountDownTimer.start();

        // The fragment itself is the watcher for both fields, so an edit in either one re-runs
        // updateLoginButton through afterTextChanged.
        mEtPassword.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);

        KeyboardUtils.showKeyboard(mEtCode, getActivity());
    }

    protected void showPhoneNumber() {
        mTvPhone.setText("+86 " + mPhone);
    }

    private void updateLoginButton() {
        String pwd = mEtPassword.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // Both trimmed values need at least six characters; for example, code "12345" with
        // password "abcdef" keeps login disabled.
        boolean active = !TextUtils.isEmpty(pwd) && pwd.length() >= 6
                && !TextUtils.isEmpty(code) && code.length() >= 6;
        mTvLogin.setEnabled(active);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateLoginButton();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The button is disabled before the timer restarts, which blocks repeat requests
                // until onFinish turns it back on.
                mTvGetCode.setEnabled(false);
                mCountDownTimer.start();
                requestVerCode();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    protected void login() {
        String verCode = mEtCode.getText().toString().trim();
        final String pwd = mEtPassword.getText().toString().trim();

        final ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        // check the code and new password first, then log in with phone and password
        getSubscriptions().add(apiService.checkPasswordReset(RequestParams.resetPasswordParams(pwd, verCode, ""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<Object, Boolean>() {
                    // The check result is looked at on the main thread so its error can be shown
                    // as a toast. A failed check is dropped here, so neither the login request nor
                    // the subscriber's onSuccess runs for it.
                    @Override
                    public Boolean call(Object verResult) {
                        return checkResult((BaseResultBean<String>) verResult);
                    }

                    public Boolean checkResult(BaseResultBean<String> verResult) {
                        if (!verResult.isSuccess()) {
                            ToastUtils.showToastLongText(verResult.getErrorDesc());
                        }
                        return verResult.isSuccess();
                    }
                }).observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<Object, Observable<BaseResultBean<LoginSuccessBean>>>() {
                    // After switching back to the io scheduler, a passing check is replaced by the
                    // phone login call, which uses the stored phone and the trimmed new password.
                    @Override
                    public Observable<BaseResultBean<LoginSuccessBean>> call(Object o) {
                        return loginWithCode((BaseResultBean<String>) o);
                    }

                    public Observable<BaseResultBean<LoginSuccessBean>> loginWithCode(BaseResultBean<String> result) {
                        return apiService.phoneLogin(RequestParams.loginParams(mPhone, pwd));
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleLoginResult((BaseResultBean<LoginSuccessBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    // On success the token is stored and the login flag set before HomeActivity
                    // starts with isLogin true; RhApp.finishAllActivity is called after that. A
                    // failed login only shows its error description.
                    protected void handleLoginResult(BaseResultBean<LoginSuccessBean> result) {
                        if (result.isSuccess()) {
                            UserPrefs.setToken(result.getResult().getToken());
                            UserPrefs.setLogin(true);
                            Intent intent = new Intent(VerCodeFragment.this.getActivity(), HomeActivity.class);
                            intent.putExtra("isLogin", true);
                            VerCodeFragment.this.startActivity(intent);
                            RhApp.finishAllActivity();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                }));
    }

    protected void requestVerCode() {
        final ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The send call is handed to RequestHelper together with this fragment's subscriptions.
        // Only a reply whose success flag is false shows its description; a successful one changes
        // nothing on screen.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.sendResetCode(mPhone),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleVerCodeResult((BaseResultBean<String>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleVerCodeResult(BaseResultBean<String> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops further ticks from writing to mTvGetCode once the view has
        // been destroyed.
        mCountDownTimer.cancel();
    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are rounded down to whole seconds, so 59400 ms shows "59 秒".
            mTvGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setEnabled(true);
        }
    }
}
