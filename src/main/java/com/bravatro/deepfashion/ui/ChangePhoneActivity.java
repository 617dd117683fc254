/*
 * Confirms the current phone number before it is changed. The number from UserPrefs is shown
 * masked, the server is asked to send an unbind code, and the entered code is checked with the
 * server. The next button is enabled once six or more characters are typed. A successful check
 * opens FragmentActivity and closes this screen. After a successful send, a 60-second countdown
 * disables the get-code button and relabels it each second; the countdown is cancelled in
 * onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class ChangePhoneActivity extends BaseLayoutActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.group_send)
    Group mGroupSend;
    @Bind(R.id.group_next)
    Group mGroupNext;
    @Bind(R.id.tv_phone_next)
    TextView mTvPhoneNext;
    @Bind(R.id.tv_title_code)
    TextView mTvTitleCode;
    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    /**
     * Read in initViews and sent unmasked in both requests.
     */
    private String phone;//手机号.
    /**
     * Created in initViews, which onDestroy relies on when it cancels the timer.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initViews() {
        // The screen starts at the send step; group_next is shown only after a code is sent
        // successfully.
        mGroupSend.setVisibility(View.VISIBLE);
        mTvNext.setEnabled(false);
        // 60000 ms total with a tick every 1000 ms, so the label counts down in whole seconds.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        mTvTitle.setText("修改手机号");
        phone = UserPrefs.getPhone();
        // Numbers of seven or more characters have positions 3 to 6 replaced, so 13812345678
        // becomes 138****5678. Shorter or empty numbers leave both labels unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char a = phone.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');//替换成*号
                } else {
                    sb.append(a);
                }
            }
            String result = sb.toString();
            mTvPhone.setText("+86 " + result);
            mTvPhoneNext.setText("+86 " + result);
        }

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more characters enable next; no upper bound is checked here.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setEnabled(false);
                }
            }
        });


    }

    @OnClick({R.id.fl_back, R.id.tv_get_code, R.id.tv_next, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                KeyboardUtils.hideKeyboard(this, mEtCode);
                finish();
                break;
            case R.id.tv_get_code:
            // Both buttons send a code; tv_get_code is disabled while the countdown runs, so it
            // cannot resend until onFinish.
            case R.id.tv_send:
                sendCode();
                break;
            case R.id.tv_next:
                // The code is trimmed before it is sent.
                verifyCode(mEtCode.getText().toString().trim());
                break;
        }
    }

    /**
     * Requests an unbind code for the stored phone, using the subscription set from the base
     * activity. The response is cast to BaseResultBean<String> before handleResult checks it.
     */
    private void sendCode() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.sendUnbindCode(phone), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object response) {
                handleResult((BaseResultBean<String>) response);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                // On success the view switches to the code step, resend is locked, the keyboard
                // opens on the code field and the countdown starts.
                if (bean.isSuccess()) {
                    mGroupSend.setVisibility(View.GONE);
                    mGroupNext.setVisibility(View.VISIBLE);
                    mTvGetCode.setEnabled(false);
                    KeyboardUtils.showKeyboard(mEtCode, ChangePhoneActivity.this);
                    countDownTimer.start();
                } else {
                    // The server's error description is shown as the toast text.
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }


    private void verifyCode(String code) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Sends the stored phone together with the trimmed code; the screen changes only when the
        // server reports success.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.checkUnbindStatus(phone, code), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object response) {
                handleResult((BaseResultBean<String>) response);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    Intent intent = new Intent(ChangePhoneActivity.this, FragmentActivity.class);
                    intent.putExtra("fragmentId", 18);
                    startActivity(intent);
                    finish();

                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so onTick no longer writes to mTvGetCode after the
        // screen is destroyed.
        countDownTimer.cancel();

    }


    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59500 ms left shows "59 秒".
            mTvGetCode.setText((millisUntilFinished / 1000) + " 秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so a new code can be requested.
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setEnabled(true);
        }
    }
}
