/*
 * Lets the user bind a mobile number with an SMS code. initViews focuses the phone field and sets
 * up two text watchers that enable the get-code and login buttons as input grows. Get-code
 * validates the number, starts a 60-second countdown and requests a code. Login validates again,
 * checks the code with the server and, only if that passes, calls the bind endpoint, then stores
 * the phone and closes the activity. The isCounting flag, shared by the timer and the phone
 * watcher, keeps get-code locked during the countdown.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindPhoneLoginFragment extends BaseFragment {
    @Bind(R.id.et_phone)
    RhEditText mEtPhone;
    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ll_code)
    RelativeLayout mLlCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    private SmsCountDownTimer countDownTimer;
    /**
     * Kept as a field because the flatMap step in bindPhone reuses it for the second request.
     */
    private ApiService apiService;
    /**
     * True from a get-code tap until the countdown finishes; while it is true the phone watcher
     * leaves both buttons as they are.
     */
    private boolean isCounting;

    @Override
    public void initViews() {
        //输入框获取焦点
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.requestFocus();

        mTvTitle.setText("绑定手机号");
        KeyboardUtils.showKeyboard(mEtPhone, getActivity());

        mTvGetCode.setEnabled(false);
        mTvLogin.setEnabled(false);
        // The timer runs 60000 ms with a tick every 1000 ms, and onDestroyView cancels it.
        countDownTimer = new SmsCountDownTimer(60000, 1000);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // During the countdown phone edits return early, so get-code can't be re-enabled
                // mid-count.
                if (isCounting) {
                    return;
                }
                // Eleven characters matches the length isPhoneInvalid requires; for example, 10
                // characters keeps both buttons off. Login additionally needs a non-blank code.
                if (TextUtils.isEmpty(editable) || editable.length() < 11) {
                    mTvGetCode.setEnabled(false);
                    mTvLogin.setEnabled(false);
                } else {
                    mTvGetCode.setEnabled(true);
                    if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        mTvLogin.setEnabled(false);
                    } else {
                        mTvLogin.setEnabled(true);
                    }
                }
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With a blank phone the code watcher changes nothing and leaves the login state
                // to the phone watcher.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    return;
                }

                // For example, a 5-character code keeps login off and a 6-character code turns it
                // on.
                if (TextUtils.isEmpty(editable) || editable.length() < 6) {
                    mTvLogin.setEnabled(false);
                } else {
                    mTvLogin.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls from writing to views after the view
        // is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone_login;
    }

    @OnClick(R.id.tv_get_code)
    public void onMTvGetCodeClicked() {
        String phone = mEtPhone.getText().toString();
        if (isPhoneInvalid(phone)) return;

        // The countdown starts before the request is sent, so the button stays locked for the full
        // minute even if the request fails.
        countDownTimer.start();
        isCounting = true;
        mTvGetCode.setEnabled(false);

        requestCode(phone);
    }

    private boolean isPhoneInvalid(String phone) {
        // Accepts text that starts with 1 and has at least 11 characters; a 10-character string
        // fails on length, and any string not starting with 1 fails regardless.
        if (!phone.startsWith("1") || phone.length() < 11) {
            ToastUtils.showToastLongText("请输入正确的手机号");
            return true;
        }
        return false;
    }

    private void requestCode(String phone) {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);

        // A server-side refusal only shows its error text; a successful send shows nothing.
        RequestHelper.getInstance(getSubscriptions()).request(service.sendBindCode(phone), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                showCodeError(baseResultBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void showCodeError(BaseResultBean<String> bean) {
                if (!bean.isSuccess()) {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }


    @OnClick(R.id.tv_login)
    public void onMTvLoginClicked() {
        // Both values are trimmed here, while the get-code path passes the phone text untrimmed.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (isPhoneInvalid(phone)) return;
        bindPhone(phone, code);
    }

    private void bindPhone(final String phone, String code) {
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Chains two requests: checkBindCode runs on the io scheduler, its result is inspected on
        // the main thread, and only a passing check reaches bindMobile.
        getSubscriptions().add(apiService.checkBindCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseResultBean<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseResultBean<String> bean) {
                        // A failed check shows the server's error and is filtered out, so
                        // bindMobile never runs and onSuccess is never called.
                        if (!bean.isSuccess()) {
                            ToastUtils.showToastLongText(bean.getErrorDesc());
                        }
                        return bean.isSuccess();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<BaseResultBean<String>, Observable<BaseResultBean<String>>>() {
                    @Override
                    public Observable<BaseResultBean<String>> call(BaseResultBean<String> bean) {
                        // The flatMap runs on io after the main-thread filter; bindMobile receives
                        // only the phone captured from the outer call, not the code.
                        return apiService.bindMobile(phone);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> baseResultBean) {
                        handleBindResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    // On success it saves the phone, posts event 71, hides the keyboard for both
                    // fields and finishes the activity; on failure it only shows the error text.
                    protected void handleBindResult(BaseResultBean<String> bean) {
                        if (bean.isSuccess()) {
                            ToastUtils.showToastLongText("绑定成功");
                            UserPrefs.setPhone(phone);
                            EventBus.getDefault().post(new BaseEventBus<String>(71));
                            KeyboardUtils.hideKeyboard(getActivity(), mEtPhone);
                            KeyboardUtils.hideKeyboard(getActivity(), mEtCode);
                            getActivity().finish();
                        } else {
                            ToastUtils.showToastLongText(bean.getErrorDesc());
                        }
                    }
                }));
    }

    @OnClick(R.id.fl_back)
    public void onBackClicked() {
        // Back finishes the whole hosting activity rather than popping one fragment.
        getActivity().finish();
    }

    /**
     * An inner class, so it can reach the fragment's views and isCounting directly.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; for example, 59400 ms shows as 59.
            mTvGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            // Only a non-blank phone is needed to re-enable get-code here; the click handler still
            // applies the full number check.
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                mTvGetCode.setEnabled(false);
            } else {
                mTvGetCode.setEnabled(true);
            }

            // Cleared after the button is restored, so later phone edits go back to driving both
            // buttons.
            isCounting = false;
        }
    }
}
