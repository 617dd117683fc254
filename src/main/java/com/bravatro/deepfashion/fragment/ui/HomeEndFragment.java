/*
 * Shows a closing page whose subscribe button opens NewBlogActivity and, when the fragment is
 * nested in a parent, dismisses that parent, which is cast to DialogFragment.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.ui.NewBlogActivity;
import com.style.MobileStyle.R;

public class HomeEndFragment extends BaseFragment {
    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_blogger_end;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_subscribe)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), NewBlogActivity.class));
        // The parent is dismissed after the activity starts. If a non-null parent is not a
        // DialogFragment, the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment!=null){
            ((DialogFragment) parentFragment).dismiss();
        }
    }
}
