/*
 * Shows a paged, two-column grid of public albums for one tab chosen by the tagName argument: a
 * recommended feed, an untagged rank list, or a rank list filtered by the tag. initViews builds
 * the grid and pull-to-refresh, then requests the first page. Refresh and load-more both set
 * mStart and call loadData, which picks the request, runs it through the host activity's
 * subscriptions, and passes the page to handleResult. mStart holds the offset of the page in
 * flight and rolls back one page when a later page fails. On the recommended feed, each loaded
 * page is reported as an exposure, and later pages also send a load-more event.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.AdsOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.ui.AdsOmnibusListActivity;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AdsOmnibusListFragment extends BaseFragment {

    @Bind(R.id.pl_picture)
    PullToRefresh mPlPicture;

    @Bind(R.id.loadingRl)
    RelativeLayout mLoadingRl;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;

    private RecyclerView mRecyclerView;
    private AdsOmnibusAdapter mAdapter;

    /**
     * The offset of the first item of the requested page, advancing by mPageSize; after two
     * load-mores it is 48.
     */
    private int mStart = 0;
    /**
     * Used only for offset arithmetic and the end test; it is never sent with a request.
     */
    private int mPageSize = 24;
    /**
     * True selects getPublicRecommendFolders, false selects the rank list.
     */
    private boolean mRecommend = true;
    /**
     * The tag sent to the rank list, empty for the two fixed tab names.
     */
    private String mTag = "";

    @Override
    public void initViews() {
        startLoading();

        // A missing arguments bundle throws here, and a null tagName falls to the last branch and
        // sets mTag to null.
        String tagName = getArguments().getString("tagName");
        // Two fixed tab names map to the recommended feed and the untagged rank list, and any
        // other name becomes the filter tag.
        if ("推荐".equals(tagName)) {
            mTag = "";
            mRecommend = true;
        } else if ("热门".equals(tagName)) {
            mTag = "";
            mRecommend = false;
        } else {
            mTag  = tagName;
            mRecommend = false;
        }

        mRecyclerView = mPlPicture.getRecyclerView();
        mAdapter = new AdsOmnibusAdapter(getActivity(), R.layout.item_ads_omnibus);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dpToPx(getActivity(), 5)));
        mRecyclerView.setAdapter(mAdapter);

        mPlPicture.setNeedDetectXY(true);
        mPlPicture.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                // Resetting to offset 0 makes handleResult replace the list instead of appending
                // to it.
                mStart = 0;
                loadData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request, and the failure paths step it back so
                // the same page is retried.
                mStart = mStart + mPageSize;
                loadData();
            }
        });

        mStart = 0;
        loadData();
    }

    private void loadData() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> o;
        if (mRecommend) {
            // The offset is sent as a string, and the other two arguments are constants.
            o = service.getPublicRecommendFolders(mStart + "", "", false);
            mAdapter.setSourcePage("album_index");
        }
        else {
            o = service.getPublicFolderRankList(mStart + "", mTag);
            mAdapter.setSourcePage("album_index");
        }

        // The cast means this fragment only works inside AdsOmnibusListActivity, whose
        // subscriptions hold the request.
        RequestHelper.getInstance(((AdsOmnibusListActivity)getActivity()).getSubscriptions()).requestPage(o, new BaseSubscriber<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>>(getActivity()) {

            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<PublicOmnibusBean>> result) {
                handleResult(result);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                mPlPicture.finishRefresh();
                // This runs before the rollback below. With mStart still above 0 it returns early,
                // so a failed later page never wipes the loaded grid.
                showEmptyView(true);
                stopLoading();
                // Only later pages roll back: a failure at offset 48 returns mStart to 24, so the
                // next load-more asks for 48 again.
                if (mStart != 0) {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<PublicOmnibusBean>> result) {
                mPlPicture.finishRefresh();
                stopLoading();
                if (result.isSuccess()) {
                    // A null or empty list counts as no more data.
                    if (result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                        List<PublicOmnibusBean> pictureList = result.getResult().getResultList();
                        // Offset 0 replaces the data and any later offset appends to it, so only
                        // appended pages call loadMoreComplete.
                        if (mStart == 0) {
                            mAdapter.setNewData(pictureList);

                            // 曝光
                            if (mRecommend)
                                trackRecommendExposure(pictureList);
                        } else {
                            mAdapter.addData(pictureList);

                            // 曝光
                            if (mRecommend)  {
                                trackRecommendExposure(pictureList);
                                trackLoadMore();
                            }

                            mAdapter.loadMoreComplete();
                        }
                        // With 50 results in total, offset 24 gives 48, which is not above 50, so
                        // loading continues, while offset 48 gives 72 and ends. With exactly 48
                        // results, offset 24 gives 48, which is not above 48, so one more request
                        // runs, comes back empty, and ends in the branch below.
                        if (mStart + mPageSize > result.getResult().getResultCount()) {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // On the first page this shows the no-data view, while on later pages
                        // showEmptyView returns early and only loadMoreEnd applies.
                        showEmptyView(false);
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A server-reported failure shows its message and rolls back a later page just
                    // like a network failure.
                    showEmptyView(false);
                    ToastUtils.showToastLongText(result.getErrorDesc());
                    if (mStart != 0) {
                        mStart = mStart - mPageSize;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * 曝光
     */
    private void trackRecommendExposure(List<PublicOmnibusBean> pictureList) {
        // Collects every album id on the page as a string, so the report lists exactly what was
        // shown.
        List<String> ids = new ArrayList<>();
        for (PublicOmnibusBean bean : pictureList) {
            ids.add("" + bean.getId());
        }
        TrackRecommendBean bean = new TrackRecommendBean();
        bean.setRecommend_type("album");
        bean.setRecommend_result(KeyboardUtils.join(ids));
        bean.setSource_page("album_index");
        // Reporting needs the host to be a BaseActivity.
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200001", bean);
    }

    /**
     * 加载下一页曝光
     */
    private void trackLoadMore() {
        // Carries no ids, only the type and source page, marking that another page was loaded.
        TrackRecommendBean bean = new TrackRecommendBean();
        bean.setRecommend_type("album");
        bean.setSource_page("album_index");
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200002", bean);
    }

    private void showEmptyView(boolean isError) {
        if (mAdapter == null) {
            return;
        }
        // Only the first page may swap in the empty view, because later pages keep what is already
        // shown.
        if (mStart != 0) {
            return;
        }
        View view = mAdapter.getEmptyView();
        // The empty TextView is inflated once and then reused, with only its text changed.
        if (view == null) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
            textView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关数据");
            mAdapter.setEmptyView(textView);
        } else {
            // An empty view that is not a TextView keeps its content, though the data below is
            // still cleared.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关数据");
                mAdapter.setEmptyView(textView);
            }
        }
        // Clearing the data makes the adapter show the empty view.
        mAdapter.setNewData(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records this page as the last one seen whenever the tab becomes visible.
        if (isVisibleToUser) {
           RhApp.setLastPage("album_index");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ads_omnibus_list;
    }

    /**
     * 加载动画
     */
    public void startLoading() {
        // Null-checked because the field is only set while the view is bound.
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }
}
