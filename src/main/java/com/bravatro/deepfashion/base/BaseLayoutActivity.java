/*
 * Base activity that places a subclass layout inside a shared shell layout holding a title bar and
 * two loading overlays, and registers each instance in RhApp's activity list. Subclasses supply
 * getLayoutId and initViews; the show and hide methods only toggle overlay visibility and do
 * nothing when an overlay view is absent.
 */
package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public abstract class BaseLayoutActivity extends BaseActivity {

    private RelativeLayout mLoadingRl;
    private TextView mTitleTv;
    private RelativeLayout fullScreenLoadingRl;

    private ImageView mIvLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        RhApp.addToActivityStack(BaseLayoutActivity.this);
        FrameLayout mFrameLayout = (FrameLayout) findViewById(R.id.frame_base_content);
        mLoadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);

        fullScreenLoadingRl = (RelativeLayout) findViewById(R.id.rl_full_screen_loading);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The subclass content is added to the frame before ButterKnife.bind, so the bound ids
        // inside it resolve; initViews runs last, after binding.
        View mContentView = layoutInflater.inflate(getLayoutId(), mFrameLayout, false);
        mFrameLayout.addView(mContentView);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    public void startLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    public void showFullScreenLoading() {
        // Visibility changes only from GONE, so an INVISIBLE overlay is left as it is.
        if (fullScreenLoadingRl != null && fullScreenLoadingRl.getVisibility() == View.GONE) {
            fullScreenLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void hideFullScreenLoading() {
        if (fullScreenLoadingRl != null && fullScreenLoadingRl.getVisibility() == View.VISIBLE) {
            fullScreenLoadingRl.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        // A title longer than 15 characters keeps its first 14 and gains an ellipsis, so a
        // 20-character title becomes 17 characters; a null title throws.
        if (title.length() > 15) {
            title = title.substring(0, 14) + "...";
        }
        mTitleTv.setText(title);
    }
}
