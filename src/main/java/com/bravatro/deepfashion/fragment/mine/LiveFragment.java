/*
 * Lets the user edit their place of residence. The field starts with the locally saved city, and
 * the keyboard's send action posts the trimmed text as the profile's live address. On a successful
 * reply the city is saved locally, a TagFilterState with index 1 goes out on EventBus and the host
 * activity closes. Any failure only shows a toast.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends BaseFragment {

  @Bind(R.id.et_nickName) RhEditText mLiveEt;
  /**
   * Set from the field when send is pressed; toNextAct reads it both for the request and, after
   * success, for the local save.
   */
  private String liveAddress;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_name;
  }

  @Override
  public void initViews() {
    mLiveEt.setHint("居住地");

    String city = UserPrefs.getLiveCity();
    if (!TextUtils.isEmpty(city)) {
      mLiveEt.setText(city);
      // Puts the cursor after the prefilled city, so a six-character name leaves it at index 6 and
      // typing appends.
      mLiveEt.setSelection(city.length());
    }
    KeyboardUtils.showKeyboard(mLiveEt, getActivity());
    mLiveEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          InputMethodManager imm =
              (InputMethodManager) mLiveEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);

          // The keyboard is hidden before the empty check, so send on blank or whitespace-only
          // input just closes it and posts nothing.
          liveAddress = mLiveEt.getText().toString().trim();
          if (!TextUtils.isEmpty(liveAddress)) {
            toNextAct();
          }
          // True consumes the send action; every other action returns false so its default
          // handling runs.
          return true;
        }
        return false;
      }
    });
  }

  private void toNextAct() {
    // Only the fifth profile parameter carries a value; the other profile fields go out as empty
    // strings.
    HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.editProfilePath,
        RequestParams.profileParams("", "", "", "", liveAddress, ""),
        new HttpHelper.ResponseListener() {
          @Override public void onFailure(Request request, IOException e) {
            ToastUtils.showToastShort(R.string.rhServerError);
          }

          @Override public void onSuccess(String s) {
            SuccessSimBean.Boolean result = JSON.parseObject(s, SuccessSimBean.Boolean.class);
            // The saved city changes only after the server accepts the edit, so a rejected edit
            // leaves it as it was.
            if (result.isSuccess()) {
              UserPrefs.setLiveCity(liveAddress);
              TagFilterState state = new TagFilterState();
              state.setTagIndex(1);
              EventBus.getDefault().post(state);
              getActivity().finish();
            } else {
              ToastUtils.showToastShortText(JSON.parseObject(s, ErrorBean.class).getErrorDesc());
            }
          }
        });
  }
}
