/*
 * Password-entry screen where the user types a new password and the next button checks it locally,
 * then posts it with the stored verification code to a path chosen by the type argument. initViews
 * must run first, since it reads that type from the arguments built by newInstance and hooks a
 * watcher that switches the button background and hides the error banner. On a successful reply
 * the returned token is saved, the user is marked logged in and a follow-up screen is opened.
 * Server errors show in the banner and transport failures show as a toast.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import java.io.IOException;

import okhttp3.Request;

/**
 * 输入新密码界面
 */

public class SetPsdFragment extends BaseFragment {
    @Bind(R.id.et_psd)
    RhEditText mPsdEt;
    @Bind(R.id.fl_info)
    FrameLayout mInfoFl;
    @Bind(R.id.tv_info)
    TextView mInfoTv;
    @Bind(R.id.tv_next)
    TextView mNextTv;

    /**
     * This is the type passed through newInstance. Values 1 and 2 pick distinct follow-up screens,
     * and 1 also switches the request path; any other value takes the default branches.
     */
    private int mType = 0;

    public static SetPsdFragment newInstance(int type){
        SetPsdFragment setPsdFragment = new SetPsdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setPsdFragment.setArguments(bundle);
        return setPsdFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setpsd;
    }

    @Override
    public void initViews() {
        mType = getArguments().getInt("type");
        final Drawable activeDrawable = getActivity().getResources().getDrawable(R.drawable.select_black_37);
        final Drawable inactiveDrawable = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);
        mPsdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit turns the button active and hides a previous error. afterTextChanged
                // then puts the inactive background back when the trimmed text is empty, so typing
                // only spaces leaves the button inactive.
                mNextTv.setBackground(activeDrawable);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(mPsdEt.getText().toString().trim())){
                    mNextTv.setBackground(inactiveDrawable);
                }
            }
        });
    }

    @OnClick({R.id.tv_next})
    public void toNextAct(){
        // Checks run in the order network, empty, length. The first check that fails shows its
        // message in the banner and returns before any request is sent.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }
        String psd = mPsdEt.getText().toString().trim();
        if(TextUtils.isEmpty(psd)){
            mInfoTv.setText("密码为空");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }else if(psd.length()<6 || psd.length()>16){
            mInfoTv.setText("格式错误");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity(), mPsdEt);
        // The default path is the password-reset check; type 1 uses the code-check path instead,
        // with the same parameters.
        String path = ApiUrls.platformBasePath()+ ApiUrls.checkPwdResetPath;
        if(mType == 1){
            path = ApiUrls.platformBasePath()+ApiUrls.checkCodePath;
        }
        HttpHelper.post(path, RequestParams.resetPasswordParams(psd, UserPrefs.getVerCode(), ""), new HttpHelper.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                mInfoFl.setVisibility(View.GONE);
                // The reply is first read as a success flag plus a string result. Only when the
                // flag is false is the same JSON read a second time as an error description.
                SuccessSimBean.StringBool bean = JSON.parseObject(json, SuccessSimBean.StringBool.class);
                if(bean.isSuccess()){
                    UserPrefs.setToken(bean.getResult());
                    UserPrefs.setLogin(true);
                    // Type 1 passes 10, type 2 passes 5 and any other type passes 11 to
                    // startFragmentActivity.
                    if(mType == 1)
                     startFragmentActivity(10);
                    else if(mType == 2)
                        startFragmentActivity(5);
                    else
                    startFragmentActivity(11);
                }else{
                    ErrorBean error = JSON.parseObject(json, ErrorBean.class);
                    mInfoTv.setText(error.getErrorDesc());
                    mInfoFl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mInfoFl.setVisibility(View.GONE);
                ToastUtils.showToastShort(R.string.rhServerError);
            }
        });
    }

}
