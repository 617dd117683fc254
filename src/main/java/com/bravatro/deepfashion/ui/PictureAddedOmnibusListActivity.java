/*
 * Lists the omnibus related to one picture, fetching them from getRelatedPublicFolders one
 * offset-based page at a time. initViews reads the picture id, sets up a two-column grid and loads
 * offset 0 behind the loading overlay. Scrolling to the end advances mStart by pageSize and loads
 * again. loadOmnibus is the single request path: it replaces or appends data, ends paging from the
 * reported total, and rolls mStart back when a load-more fails.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.PictureAddedOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

/**
 * The public omnibus lists that hold one picture ("picId"), two to a row, a page of 24 at a time.
 */
public class PictureAddedOmnibusListActivity extends BaseLayoutActivity {

    @Bind(R.id.rv_omnibus)
    RecyclerView mRecyclerView;

    private PictureAddedOmnibusAdapter mAdapter;
    /**
     * Taken from the "picId" extra and sent with every page request.
     */
    private String mPicId;
    private int mStart = 0;
    /**
     * Sent as the page size and also used in the end-of-list test, so the two always agree.
     */
    private int pageSize = 24;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_added_omnibus_list;
    }

    @Override
    public void initViews() {
        mPicId = getIntent().getStringExtra("picId");
        mAdapter = new PictureAddedOmnibusAdapter(this, R.layout.item_ads_omnibus, "pic_detail");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mStart moves before the request; loadOmnibus undoes this step if the page fails,
                // so a retry asks for the same offset.
                mStart += pageSize;
                loadOmnibus();
            }
        }, mRecyclerView);
        startLoading();
        loadOmnibus();
    }

    private void loadOmnibus() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(
                apiService.getRelatedPublicFolders(mPicId, mStart + "", pageSize + ""),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>> result) {
                        // stopLoading runs on every answer, including load-more pages for which no
                        // overlay was started.
                        stopLoading();
                        if (!result.isSuccess()) {
                            if (mStart > 0) {
                                mStart -= pageSize;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        // The first page replaces the list; a short or empty page ends paging.
                        if (mStart == 0) {
                            mAdapter.setNewData(result.getResult().getResultList());
                        } else if (result.getResult().getResultList() != null) {
                            mAdapter.addData(result.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                        // With resultCount 50: offset 0 gives 24 < 50, offset 24 gives 48 < 50,
                        // and offset 48 gives 72 ≥ 50, so paging ends after the third page.
                        if (mStart + pageSize >= result.getResult().getResultCount()) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        // As in onSuccess, only a load-more is undone. A failed first page leaves
                        // the grid empty and shows a toast.
                        if (mStart > 0) {
                            mStart -= pageSize;
                            mAdapter.loadMoreFail();
                        }
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }
}
