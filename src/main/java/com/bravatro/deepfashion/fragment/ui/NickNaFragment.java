/*
 * Collects a nickname and an optional invite code and posts them to the edit-profile endpoint
 * through HttpHelper. A TextWatcher on the nickname switches the next button between the enabled
 * and disabled backgrounds and hides the info strip while the user types. toNextAct checks the
 * network, then emptiness, then length, and shows the first problem found in the info strip. A
 * success reply opens ProfessActivity with isRegister set; any other reply shows a toast with the
 * error.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.ui.ProfessActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 类的用途：昵称页面
 */

public class NickNaFragment extends BaseFragment {
    @Bind(R.id.et_nickName)
    RhEditText mNickNameEt;
    @Bind(R.id.et_invite_code)
    RhEditText mEtInviteCode;
    @Bind(R.id.fl_info)
    FrameLayout mInfoFl;
    @Bind(R.id.tv_info)
    TextView mInfoTv;
    @Bind(R.id.tv_next)
    TextView mNextTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nickname;
    }

    @Override
    public void initViews() {
        // Both drawables are loaded once and captured by the watcher, so each keystroke reuses the
        // same instances.
        final Drawable enabledBackground = getActivity().getResources().getDrawable(R.drawable.select_black_37);
        final Drawable disabledBackground = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);
        mNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit first shows the enabled look and hides the info strip.
                // afterTextChanged then reverts to the disabled look when the trimmed text is
                // empty, for example after deleting the last character or typing only spaces.
                mNextTv.setBackground(enabledBackground);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mNickNameEt.getText().toString().trim())) {
                    mNextTv.setBackground(disabledBackground);
                }
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void toNextAct() {
        // The network is checked before the text, so an offline user sees the network message even
        // when the nickname is empty.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }
        String nickName = mNickNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            mInfoTv.setText("\u6635\u79f0\u4e3a\u7a7a");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }
        // The length counts UTF-16 chars of the trimmed name: 45 chars pass, while 46 chars show
        // the format error text.
        if (nickName.length() > 45) {
            mInfoTv.setText("\u683c\u5f0f\u9519\u8bef");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }
        // The invite code is sent as typed after trimming, which may be an empty string.
        String inviteCode = mEtInviteCode.getText().toString().trim();
        HashMap map = new HashMap<>();
        map.put("nickname", nickName);
        map.put("inviteCode", inviteCode);
        HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.editProfilePath, map, new HttpHelper.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                mInfoFl.setVisibility(View.GONE);
                // The reply is parsed twice: first as SuccessSimBean.Boolean to read the success
                // flag, then, only on failure, as ErrorBean to get the code and description.
                SuccessSimBean.Boolean success = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (success.isSuccess()) {
                    Intent intent = new Intent(getActivity(), ProfessActivity.class);
                    intent.putExtra("isRegister", true);
                    startActivity(intent);
                } else {
                    ErrorBean errorBean = JSON.parseObject(result, ErrorBean.class);
                    String errorCode = errorBean.getErrorCode();
                    // Code I01 gets a fixed long toast; any other code shows the server
                    // description in a short toast.
                    if ("I01".equals(errorCode)) {
                        ToastUtils.showToastLongText("\u63a8\u8350\u7801\u4e0d\u5b58\u5728\uff0c\u8bf7\u6838\u5bf9\u540e\u91cd\u65b0\u8f93\u5165");
                    } else {
                        ToastUtils.showToastShortText(errorBean.getErrorDesc());
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // On a transport failure the info strip is hidden and a generic server-error toast
                // is shown instead.
                mInfoFl.setVisibility(View.GONE);
                ToastUtils.showToastShort(R.string.rhServerError);
            }
        });
    }

}
