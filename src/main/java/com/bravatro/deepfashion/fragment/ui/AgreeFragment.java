/*
 * Screen with two clickable views; each opens a fragment activity by passing a different integer
 * to the base class's startFragmentActivity, and initViews does no setup.
 */
package com.bravatro.deepfashion.fragment.ui;

import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.style.MobileStyle.R;

public class AgreeFragment extends BaseFragment {
    @OnClick(R.id.tv_next)
    public void toNextPhone() {
        startFragmentActivity(2);
    }

    @OnClick(R.id.tv_agree)
    public void readAgree() {
        startFragmentActivity(4);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agree;
    }
}
