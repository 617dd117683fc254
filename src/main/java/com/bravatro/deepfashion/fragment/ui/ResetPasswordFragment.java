/*
 * Reset-password step built on VerCodeFragment. The showPhoneNumber override wires the back frame,
 * requests a verification code and shows a masked phone number. login sends the trimmed code and
 * new password to the reset endpoint. On success it clears the stored session and profile
 * preferences, removes the push alias, opens WellComeActivity and calls RhApp.finishAllActivity;
 * on failure it shows the error in a toast.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;

/**
 * 类的用途：重置密码页面
 */
public class ResetPasswordFragment extends VerCodeFragment implements TextWatcher {
    /**
     * Filled by ResetPasswordFragment$$ViewBinder after the parent binder has bound its own
     * fields.
     */
    @Bind(com.style.MobileStyle.R.id.fl_back)
    View mFlBack;

    @Override
    public int getLayoutId() {
        return com.style.MobileStyle.R.layout.fragment_reset_password;
    }

    @Override
    protected void showPhoneNumber() {
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().finish();
            }
        });

        // A code is requested each time showPhoneNumber runs, before the number is displayed.
        requestVerCode();
        // Numbers of 6 chars or fewer are not masked, and mTvPhone keeps whatever text it already
        // had.
        if (!TextUtils.isEmpty(mPhone) && mPhone.length() > 6) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mPhone.length(); i++) {
                char c = mPhone.charAt(i);
                // Positions 3 to 6 become '*': 13812345678 turns into 138****5678 and is shown
                // after a "+86 " prefix, while a 7-char 1234567 turns into 123****.
                if (i >= 3 && i <= 6) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            String phoneNumber = stringBuilder.toString();
            mTvPhone.setText("+86 " + phoneNumber);
        }
    }


    @Override
    protected void login() {
        // mEtCode and mEtPassword come from VerCodeFragment; both values are trimmed, and the
        // third reset parameter is passed as an empty string.
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.checkPasswordReset(RequestParams.resetPasswordParams(password, code, "")),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<String>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(com.style.MobileStyle.R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> bean) {
                        if (bean.isSuccess()) {
                            ToastUtils.showToastLongText("\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                            // The analytics user id is cleared along with the stored token, login
                            // flag, phone, password, profession, city and user id, so the app must
                            // log in again with the new password.
                            GrowingIO.getInstance().clearUserId();
                            UserPrefs.setToken("");
                            UserPrefs.setLogin(false);
                            UserPrefs.setPhone("");
                            UserPrefs.setPassword("");
                            UserPrefs.setProfess("");
                            UserPrefs.setLiveCity("");
                            UserPrefs.setUserId("");
                            UserPrefs.setSplashState("");
                            RhApp.setLastPage("");
                            // Unlike the blanked fields, these three are reset to fixed values:
                            // show date 0, the ins-follow flag true and the bind-name flag false.
                            UserPrefs.setShowDate(0L);
                            UserPrefs.setInsFollowFlag(true);
                            UserPrefs.setBindName(false);
                            // The current time cast to int is used as the sequence number for the
                            // alias deletion call.
                            JPushInterface.deleteAlias(getActivity(), (int) System.currentTimeMillis());
                            Intent intent = new Intent(getActivity(), WellComeActivity.class);
                            startActivity(intent);
                            RhApp.finishAllActivity();
                        } else {
                            ToastUtils.showToastLongText(bean.getErrorDesc());
                        }
                    }
                });
    }
}
