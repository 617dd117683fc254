/*
 * Screen with a single bind button that asks the hosting activity to add another fragment.
 */
package com.bravatro.deepfashion.fragment.ui;

import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.style.MobileStyle.R;

public class BindPhoneFragment extends BaseFragment {
    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @OnClick(R.id.tv_bind)
    public void onViewClicked() {
        // The cast assumes the host is the app's FragmentActivity; any other host throws
        // ClassCastException here.
        FragmentActivity activity = (FragmentActivity) getActivity();
        activity.addFragment(18);
    }
}
