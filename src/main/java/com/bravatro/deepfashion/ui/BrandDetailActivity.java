/*
 * Three requests fill the screen and share state through fields. initViews starts loadBrand, which
 * fills the header and followId, at the same time as the first loadShows; later pages come from
 * the adapter's load-more callback. mStart is the offset shared between that callback and
 * loadShows' replies. followId carries the follow state between loadBrand, toggleFollow and the
 * button label. All replies go through BaseSubscriber and are tied to the activity's
 * subscriptions.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.ShowListAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * A brand (a blogger of platform 2, "id"): its name, avatar and follow state, and its shows two to
 * a row (list-show-or-img with queryType 1, newest first), a page of 24 at a time.
 */
public class BrandDetailActivity extends BaseLayoutActivity {

    @Bind(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_follow)
    TextView mTvFollow;
    @Bind(R.id.rv_show)
    RecyclerView mRvShow;

    /**
     * Built with brandId, and later given the brand's display name by loadBrand.
     */
    private ShowListAdapter showListAdapter;
    private String brandId;
    /**
     * Above 0 while the user follows the brand; cancelFollow needs it.
     */
    private int followId;
    /**
     * Offset of the page being requested. Load-more advances it before loadShows runs, and a
     * failed later page steps it back so the next attempt asks for the same offset.
     */
    private int mStart = 0;
    private int pageSize = 24;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_detail;
    }

    @Override
    public void initViews() {
        brandId = getIntent().getStringExtra("id");
        // brandId is null when the intent has no "id" extra.
        showListAdapter = new ShowListAdapter(this, R.layout.item_brand_detail_show, brandId);
        mRvShow.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvShow.setAdapter(showListAdapter);
        showListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart += pageSize;
                loadShows();
            }
        }, mRvShow);
        // One loading state covers both requests, but only loadShows' callbacks stop it.
        startLoading();
        // The two requests run side by side and may finish in either order.
        loadBrand();
        loadShows();
    }

    private void loadBrand() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getBloggerDetail(brandId),
                new BaseSubscriber<BaseResultBean<BlogDetailsBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BlogDetailsBean> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        BlogDetailsBean brand = result.getResult();
                        mTvName.setText(brand.getDisplayName());
                        GlideUtils.loadImageWithPlaceholderAndError(BrandDetailActivity.this, brand.getHeadImg(), mCivAvatar);
                        showListAdapter.setName(brand.getDisplayName());
                        // Shows that loaded before the brand have already been drawn, so the list
                        // is redrawn with the name.
                        showListAdapter.notifyDataSetChanged();
                        setFollowId(brand.getFollowId());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    private void loadShows() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(
                apiService.getShowListWithImages(RequestParams.bloggerOrderParams(mStart, brandId, "0", "1")),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<ShowListBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<ShowListBean>> result) {
                        stopLoading();
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            // A failed first page leaves mStart at 0 and has no load-more state to
                            // reset.
                            if (mStart > 0) {
                                mStart -= pageSize;
                                showListAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // The first page replaces the list. A later page appends, and a null later
                        // list adds nothing.
                        if (mStart == 0) {
                            showListAdapter.setNewData(result.getResult().getResultList());
                        } else if (result.getResult().getResultList() != null) {
                            showListAdapter.addData(result.getResult().getResultList());
                        }
                        showListAdapter.loadMoreComplete();
                        // Example with resultCount 50: offsets 0 (24 < 50) and 24 (48 < 50) keep
                        // load-more on, and offset 48 (72 >= 50) ends it. A count of 0 ends after
                        // the first page.
                        if (mStart + pageSize >= result.getResult().getResultCount()) {
                            showListAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        if (mStart > 0) {
                            mStart -= pageSize;
                            showListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * followId above 0 shows the followed label; 0 or below shows the follow label.
     */
    private void setFollowId(int id) {
        followId = id;
        mTvFollow.setText(followId > 0 ? R.string.screens_followed : R.string.screens_follow);
    }

    /**
     * Follows or unfollows; TagFilterState index 0 tells the follow lists to reload, as
     * BlogDetailsActivity does.
     */
    private void toggleFollow() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The action is chosen from the current followId and captured before the request, so the
        // callback knows which action ran.
        final boolean follow = followId <= 0;
        // The two calls return different bean types, so they are joined under one raw
        // BaseResultBean observable.
        Observable<? extends BaseResultBean> observable = follow ? apiService.followBlogger(brandId) : apiService.cancelFollow("" + followId);
        RequestHelper.getInstance(getSubscriptions()).request((Observable<BaseResultBean>) observable,
                new BaseSubscriber<BaseResultBean>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        // After following, the response's result is parsed as the new follow id.
                        // After unfollowing, the id goes back to 0, so the next tap follows again.
                        setFollowId(follow ? Integer.valueOf(String.valueOf(result.getResult())) : 0);
                        TagFilterState state = new TagFilterState();
                        state.setTagIndex(0);
                        EventBus.getDefault().post(state);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // followId and the label keep their old values.
                        ToastUtils.showToastLongText("网络不佳");
                    }
                });
    }

    @OnClick({R.id.fl_back, R.id.tv_follow})
    public void onViewClicked(View view) {
        // Any other bound view, that is the back area, closes the screen.
        if (view.getId() == R.id.tv_follow) {
            toggleFollow();
        } else {
            finish();
        }
    }
}
