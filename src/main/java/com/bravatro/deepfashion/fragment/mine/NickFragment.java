/*
 * Lets the user edit their nickname. It prefills the stored name and keeps the remaining-character
 * counter and the enabled state of the confirm button in step with the text. Confirm trims the
 * input and posts it to the edit-profile endpoint. On success it saves the name, posts a
 * TagFilterState with index 1 and finishes the activity; otherwise it shows the server's error
 * text or a server-error toast.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class NickFragment extends BaseFragment {


    @Bind(R.id.et_nickName)
    RhEditText mNickNameEt;
    @Bind(R.id.tv_title)
    TextView mTvTitlte;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.tv_input_count)
    TextView mTvInputCount;
    /**
     * Holds the stored name after initViews. onViewClicked overwrites it with the trimmed input
     * before toNextAct sends and saves it.
     */
    private String nickName;

    @Override
    public void initViews() {
        mNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows how many of 20 characters remain, so 7 typed shows "13".
                // Confirm is disabled while the field is empty or holds only spaces.
                if (TextUtils.isEmpty(s)) {
                    mTvConfirm.setEnabled(false);
                    mTvInputCount.setText("20");
                }else {
                    mTvConfirm.setEnabled(s.toString().trim().length() > 0);
                    mTvInputCount.setText(20 - s.length() + "");
                }
            }
        });
        nickName = UserPrefs.getUserName();
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameEt.setText(nickName);
            // Places the cursor at the end of the text, capped at 20. For example, a 25-character
            // stored name puts the cursor at 20.
            int index = (mNickNameEt.length() <= 20) ? mNickNameEt.length() : 20 ;

            mNickNameEt.setSelection(index);
            // setText already triggered the watcher, which enabled confirm for a non-blank name.
            // This must come afterwards so confirm stays off until the user edits.
            mTvConfirm.setEnabled(false);
        }
        KeyboardUtils.showKeyboard(mNickNameEt, getActivity());
    }

    private void toNextAct() {
        // Only the nickname is sent; the other five profile parameters are empty strings.
        HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.editProfilePath, RequestParams.profileParams(nickName, "", "", "", "", ""), new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhServerError);
            }

            @Override
            public void onSuccess(String response) {
                // The response is parsed twice: first for the success flag, and on failure again
                // as ErrorBean to read its error description.
                if (JSON.parseObject(response, SuccessSimBean.Boolean.class).isSuccess()) {
                    UserPrefs.setUserName(nickName);
                    TagFilterState tagFilterState = new TagFilterState();
                    tagFilterState.setTagIndex(1);
                    // Index 1 tells subscribers the name changed before the screen closes.
                    EventBus.getDefault().post(tagFilterState);
                    getActivity().finish();
                } else {
                    ToastUtils.showToastShortText(JSON.parseObject(response, ErrorBean.class).getErrorDesc());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_name;
    }

    @OnClick({R.id.tv_confirm, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Trimmed here, so surrounding spaces are neither sent nor saved to UserPrefs.
                nickName = mNickNameEt.getText().toString().trim();
                toNextAct();
                break;
            case R.id.fl_back:
                getActivity().finish();
                break;
        }
    }
}
