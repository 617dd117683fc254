/*
 * Base list fragment. After ButterKnife binds the pull-to-refresh container, initViews styles it
 * and gives its inner RecyclerView a vertical LinearLayoutManager. It then calls the onInitView
 * and onLoadData(true) hooks, which are empty here and meant for subclasses to override.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseMessageFragment extends BaseFragment {

    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    protected RecyclerViewImage recyclerView;
    protected String mType;
    protected int mStart;
    protected int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.layout_pull_to_recycler_view;
    }

    @Override
    public void initViews() {
        mPullToRefresh.setBackgroundResource(R.color.background_color);
        recyclerView = mPullToRefresh.getRecyclerView();
        ((PtrFrameLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        initView();

    }

    /**
     * Runs onInitView before the first load so whatever a subclass sets up there already exists
     * when onLoadData(true) starts.
     */
    private void initView() {
        onInitView();
        onLoadData(true);
    }

    protected void onInitView() {

    }

    protected void onLoadData(boolean isRefresh) {

    }

    /**
     * 手动调用刷新
     */
    public void autoRefresh() {
        mPullToRefresh.setFirstAutoRefresh();
    }
}
