/*
 * Edits the user's intro text. initViews fills the editor from stored prefs, capped at 200
 * characters, opens the keyboard, and keeps a character counter in step with every edit. The
 * confirm click posts the cleaned text to the profile endpoint. On success it posts a sticky
 * BaseEventBus event with code 153 and closes the activity; otherwise it shows the server's error.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class IntroFragment extends BaseFragment {

    @Bind(R.id.et_intro)
    EditText mInfoEt;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    private String introText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public void initViews() {

        if (UserPrefs.getIntro() != null) {
            // Stored text longer than 200 characters is cut to its first 200, so a 250-character
            // intro loads as 200 characters, with the cursor placed after them.
            introText = UserPrefs.getIntro().length() <= 200 ? UserPrefs.getIntro() : UserPrefs.getIntro().substring(0, 200);
            mInfoEt.setText(introText);
            mInfoEt.setSelection(introText.length());
            mTvCount.setText(String.format(getResources().getString(R.string.string_tv_intro_count), String.valueOf(introText.length())));
        } else {
            // With no stored intro, the counter shows the literal 0/200 instead of the formatted
            // resource string.
            mTvCount.setText("0/200");
        }
        KeyboardUtils.showKeyboard(mInfoEt, getActivity());
        mInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recounts from the full edited text after each change, including the outer spaces
                // and newlines that submitIntro later removes.
                mTvCount.setText(String.format(getResources().getString(R.string.string_tv_intro_count), String.valueOf(editable.length())));
            }
        });
    }


    public void submitIntro() {
        // Trims the outer whitespace and then drops every newline, so " hi\nthere " becomes
        // "hithere"; inner spaces and \r characters are kept.
        String introContent = mInfoEt.getText().toString()
                .trim().replaceAll("\n", "");
        HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.editProfilePath,
                RequestParams.introParams(introContent), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A failed reply is parsed twice: first for the success flag, then as
                        // ErrorBean to get the message.
                        SuccessSimBean.Boolean success = JSON.parseObject(response, SuccessSimBean.Boolean.class);
                        if (success.isSuccess()) {
                            // Posted as sticky, so a subscriber that registers after this activity
                            // finishes still receives event 153.
                            EventBus.getDefault().postSticky(new BaseEventBus<>(153));
                            getActivity().finish();
                        } else {
                            ToastUtils.showToastShortText(JSON.parseObject(response, ErrorBean.class).getErrorDesc());
                        }
                    }
                });
    }

    @OnClick({R.id.fl_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                submitIntro();
                break;
        }
    }
}
