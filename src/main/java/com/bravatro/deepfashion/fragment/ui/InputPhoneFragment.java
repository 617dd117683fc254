/*
 * Collects a phone number and requests a code for it through sendResetCode. initViews prefills the
 * number from UserPrefs and keeps the next button enabled only while the trimmed text has 11 or
 * more characters. toNextPhone checks connectivity and then the number, saves the number back to
 * UserPrefs, and sends the request. On success it moves to screen 7, either inside the app's own
 * FragmentActivity or in a new one.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class InputPhoneFragment extends BaseFragment {

    @Bind(R.id.et_phone)
    RhEditText mEtPhone;
    @Bind(R.id.tv_next)
    TextView mTvNext;

    public static InputPhoneFragment newInstance() {
        return new InputPhoneFragment();
    }


    @Override
    public void initViews() {
        // The button is disabled until the watcher sees 11 characters. The watcher is attached
        // before the setText below, so the prefilled number updates the button at once.
        mTvNext.setEnabled(false);
        KeyboardUtils.showKeyboard(mEtPhone, getActivity());
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNum = InputPhoneFragment.this.mEtPhone.getText().toString().trim();
                // For example, a trimmed "1000000000" (10 characters) keeps next disabled, and
                // adding one more digit enables it.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
                    InputPhoneFragment.this.mTvNext.setEnabled(false);
                } else {
                    InputPhoneFragment.this.mTvNext.setEnabled(true);
                }
            }
        });

        String phone = UserPrefs.getPhone();
        mEtPhone.setText(phone);
        // Places the cursor after the prefilled number.
        mEtPhone.setSelection(phone.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inputphone;
    }

    @OnClick(R.id.tv_next)
    public void toNextPhone() {
        String phone = mEtPhone.getText().toString().trim();
        // Connectivity is checked before the number, so an offline user sees the network toast
        // even when the number is also invalid.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToastLong(R.string.rhNet_err);
            return;
        }
        if (validatePhone(phone)) {
            return;
        }
        // The number is stored before the request, so it persists even if sending the code fails.
        UserPrefs.setPhone(phone);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.sendResetCode(phone), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            // Only a successful response moves on. A server-side error shows its description and
            // keeps the user on this screen.
            protected void handleResult(BaseResultBean<String> response) {
                if (response.isSuccess()) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof com.bravatro.deepfashion.base.FragmentActivity) {
                        ((com.bravatro.deepfashion.base.FragmentActivity) activity).addFragment(7);
                    } else {
                        startFragmentActivity(7);
                    }
                } else {
                    ToastUtils.showToastLongText(response.getErrorDesc());
                }
            }
        });
    }

    /**
     * Returns true, after showing a toast, when the number is invalid, meaning it has no leading
     * "1" or fewer than 11 characters. For example, "1000000" returns true.
     */
    private boolean validatePhone(String phone) {
        if (!phone.startsWith("1") || phone.length() < 11) {
            ToastUtils.showToastLongText("请输入正确的手机号");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
