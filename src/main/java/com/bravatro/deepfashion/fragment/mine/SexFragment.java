/*
 * Lets the user choose one of three sex options. initViews marks the stored choice. Each row click
 * sends a code through updateSex and moves the mark at once. A successful server reply posts a
 * TagFilterState event and closes the host activity.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class SexFragment extends BaseFragment {

    @Bind(R.id.pv_man)
    ImageView mManPv;
    @Bind(R.id.pv_woman)
    ImageView mWomanPv;
    @Bind(R.id.pv_hide)
    ImageView mHidePv;

    @Override
    public void initViews() {
        // Only the three exact stored values are matched. Any other value, including null, leaves
        // every mark as the layout defines it.
        String sex = UserPrefs.getSex();
        if ("男".equals(sex)) {
            mManPv.setVisibility(View.VISIBLE);
            mWomanPv.setVisibility(View.GONE);
            mHidePv.setVisibility(View.GONE);
        } else if ("女".equals(sex)) {
            mWomanPv.setVisibility(View.VISIBLE);
            mManPv.setVisibility(View.GONE);
            mHidePv.setVisibility(View.GONE);
        } else if ("保密".equals(sex)) {
            mWomanPv.setVisibility(View.GONE);
            mManPv.setVisibility(View.GONE);
            mHidePv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sex;
    }

    /**
     * 男
     */
    @OnClick(R.id.rl_man)
    public void setMan() {
        // setMan sends "1", setWoman "2" and setHideSex "3". The marks change right away without
        // waiting for the reply.
        updateSex("1");
        mManPv.setVisibility(View.VISIBLE);
        mWomanPv.setVisibility(View.GONE);
        mHidePv.setVisibility(View.GONE);
    }

    /**
     * 女
     */
    @OnClick(R.id.rl_woman)
    public void setWoman() {
        updateSex("2");
        mManPv.setVisibility(View.GONE);
        mWomanPv.setVisibility(View.VISIBLE);
        mHidePv.setVisibility(View.GONE);
    }

    /**
     * 保密
     */
    @OnClick(R.id.rl_hide)
    public void setHideSex() {
        updateSex("3");
        mManPv.setVisibility(View.GONE);
        mWomanPv.setVisibility(View.GONE);
        mHidePv.setVisibility(View.VISIBLE);
    }

    //更新
    private void updateSex(String sex) {
        // Only the second profileParams slot carries the chosen code, and the other five are
        // passed as empty strings.
        HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.editProfilePath, RequestParams.profileParams("", sex, "", "", "", ""), new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhServerError);
            }

            @Override
            public void onSuccess(String result) {
                // On success a TagFilterState with tag index 1 is posted on the default EventBus
                // before the host activity is finished. Otherwise the same body is parsed again as
                // ErrorBean and its description is shown.
                if (JSON.parseObject(result, SuccessSimBean.Boolean.class).isSuccess()) {
                    TagFilterState tagFilterState = new TagFilterState();
                    tagFilterState.setTagIndex(1);
                    EventBus.getDefault().post(tagFilterState);
                    getActivity().finish();
                } else {
                    ToastUtils.showToastShortText(JSON.parseObject(result, ErrorBean.class).getErrorDesc());
                }
            }
        });

    }
}
