/*
 * Shows a two-column staggered grid of pictures, paged 24 at a time inside a pull-to-refresh
 * container. The arguments choose the source: with type true, pages come from the tag
 * recommendation request for dataBean; otherwise from the region search using regionType and
 * selectedType. mStart holds the offset of the page being requested: refresh resets it to 0,
 * load-more advances it by pageSize, and a failed load-more steps it back. Each non-empty page is
 * reported for exposure tracking, and EventBus events sync favorite lists or scroll and refresh
 * the fragment whose index matches.
 */
package com.bravatro.deepfashion.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.HomePictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.HomePictureTagBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PictureListFragment extends BaseFragment {
    private RecyclerViewImage pictureRecycler;
    private HomePictureAdapter pictureAdapter;
    @Bind(R.id.hptr_view)
    PullToRefresh mRefresh;//下拉刷新组件
    /* 需要传递过来的参数 */
    private HomePictureTagBean tagBean;
    /**
     * Argument "index"; an EventRefreshBean acts on this fragment only when its type equals this
     * value.
     */
    private int mPosition;
    private String regionType;
    private String selectedType;
    private boolean typeFlag; // 为 true 时按标签请求，否则按地区和类型请求

    private int pageSize = 24; // 一次性加载数量
    /**
     * The offset is moved before a request is sent, so inside a callback it already names the page
     * being loaded, and mStart == 0 marks a first-page response.
     */
    private int mStart;// 下次加载从哪儿开始
    @Bind(R.id.loadingRl)
    RelativeLayout mLoadingRl;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_list;
    }

    @Override
    public void initViews() {
        // The guard avoids a second register call, which EventBus rejects with an exception, if
        // initViews runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The overlay stays visible until the first response or failure calls stopLoading.
        startLoading();

        Bundle bundle = getArguments();
        // All five arguments are read once here; typeFlag then decides which request every later
        // refresh and load-more uses.
        mPosition = bundle.getInt("index");
        tagBean = bundle.getParcelable("dataBean");
        regionType = bundle.getString("regionType");
        selectedType = bundle.getString("selectedType");
        typeFlag = bundle.getBoolean("type");

        // PullToRefresh 刷新控件
        pictureRecycler = mRefresh.getRecyclerView();
        mRefresh.setNeedDetectXY(true);
        mRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at offset 0, so its response replaces the list instead
                // of appending to it.
                mStart = 0;
                if (typeFlag) {
                    loadTagPictures();
                } else {
                    loadRegionPictures();
                }
            }
        });
        mRefresh.setFocusableInTouchMode(true);
        mRefresh.requestFocus();
        mRefresh.setEnabled(true);


        // 设置适配器
        pictureAdapter = new HomePictureAdapter(getActivity(), R.layout.item_picture_top, "最新推荐", "index", "recommended");
        // 2列 垂直列表
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        pictureRecycler.setLayoutManager(manager);
        pictureRecycler.setAdapter(pictureAdapter);
        pictureRecycler.setBackgroundColor(Color.parseColor("#f5f5f5"));
        pictureRecycler.setHasFixedSize(true);
        // Load-more advances mStart before requesting, for example from 24 to 48, so the handler
        // sees a non-zero offset and appends; a failure later subtracts 24 again.
        pictureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mStart 向后移动一页的数量，继续请求数据
                mStart = mStart + pageSize;
                if (typeFlag) {
                    loadTagPictures();
                } else {
                    loadRegionPictures();
                }
            }
        }, pictureRecycler);
        // 初次加载网络请求数据
        if (typeFlag) {
            loadTagPictures();
        } else {
            loadRegionPictures();
        }
    }

    /*
       按地区和类型加载图片
    */
    private void loadRegionPictures() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The offset goes out as a string built from mStart, together with regionType and
        // selectedType as given.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getHotBlogSearch(RequestParams.clothingRegionParams(regionType, selectedType, mStart + "")),
                new BaseSubscriber<BaseResultBean<HNewBean.ResultBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<HNewBean.ResultBean> result) {
                        handleResult(result);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        mRefresh.refreshComplete();
                        // showEmptyState must run before onLoadMoreFailed. It acts only while
                        // mStart is 0, so a first-page failure shows the error text. A load-more
                        // failure at offset 24 is checked while still non-zero and only then
                        // rolled back to 0, leaving the loaded list intact.
                        showEmptyState(true);
                        onLoadMoreFailed();
                        stopLoading();
                    }

                    protected void handleResult(BaseResultBean<HNewBean.ResultBean> result) {
                        // The indicator and the loading overlay both close before any branch, so
                        // every response, empty or failing, ends the waiting state.
                        mRefresh.refreshComplete();
                        stopLoading();
                        if (result.isSuccess()) {
                            // A null or empty post list is treated as the end of data. On a first
                            // page it shows the no-pictures text, and loadMoreEnd marks loading as
                            // finished.
                            if (result.getResult().getPostList() != null && result.getResult().getPostList().size() > 0) {
                                if (mStart == 0) {
                                    // 第一页的数据
                                    pictureAdapter.setNewData(result.getResult().getPostList());
                                    // Tag name precedence is regionType, then selectedType, then
                                    // the default label.
                                    if (!TextUtils.isEmpty(regionType)) {
                                        pictureAdapter.setTagName(regionType);
                                    } else if(!TextUtils.isEmpty(selectedType)) {
                                        pictureAdapter.setTagName(selectedType);
                                    } else {
                                        pictureAdapter.setTagName("最新");
                                    }
                                    trackExposure(result.getResult().getPostList());
                                    mRefresh.refreshComplete();// 关闭PullToRefresh 控件

                                } else {
                                    // Later pages are appended and also report a
                                    // recommendation-load event, which first pages never do.
                                    pictureAdapter.addData(result.getResult().getPostList());//每次添加数据

                                    trackExposure(result.getResult().getPostList());
                                    trackRecommendLoad();
                                    pictureAdapter.loadMoreComplete();
                                }
                            } else {
                                showEmptyState(false);
                                pictureAdapter.loadMoreEnd();//加载完毕
                            }
                        } else {
                            // A server-side failure clears the list only on a first page;
                            // otherwise it rolls the load-more offset back.
                            showEmptyState(false);
                            onLoadMoreFailed();
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Acts only on a first-page result (mStart 0), so a failed or empty later page never wipes the
     * pictures already loaded. It inflates the empty text view once and reuses it afterwards,
     * choosing the network-error text or the no-pictures text. It then clears the data so the
     * adapter shows the empty view.
     */
    private void showEmptyState(boolean isError) {
        if (pictureAdapter == null) return;
        if (mStart != 0) return;
        View view = pictureAdapter.getEmptyView();
        if (view == null) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty,
                    pictureRecycler, false);
            tv.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            pictureAdapter.setEmptyView(tv);
        } else {
            // A non-TextView empty view keeps its content, though the data is still cleared below.
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
                pictureAdapter.setEmptyView(tv);
            }
        }
        pictureAdapter.setNewData(null);
    }

    private void onLoadMoreFailed() {
        // Undoes the advance made by load-more: mStart 72 becomes 48, so a retry asks for the same
        // page. At offset 0 there is nothing to undo, and loadMoreFail is not signalled.
        if (pictureAdapter == null || mStart == 0) return;
        mStart = mStart - pageSize;
        pictureAdapter.loadMoreFail();
    }

    /*
      按标签加载推荐图片
   */

    private void loadTagPictures() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Key type and tag id come from the dataBean argument, and here the offset is passed as an
        // int rather than a string.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getOrderingRecommendPosts(RequestParams.startKeyParams(mStart,
                tagBean.getKeyType(), tagBean.getId() + "")), new BaseSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                handleResult(result);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
                showEmptyState(true);
                onLoadMoreFailed();
                mRefresh.refreshComplete();
                stopLoading();
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                stopLoading();
                mRefresh.refreshComplete();
                if (result.isSuccess()) {
                    // A null result, a null list and an empty list all count as the end of data.
                    if (result.getResult() != null && result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            // 第一页的数据
                            trackExposure(result.getResult().getResultList());
                            pictureAdapter.setNewData(result.getResult().getResultList());

                            // 设置标签名
                            String tagName = tagBean.getContent();
                            if(!TextUtils.isEmpty(tagName)) {
                                pictureAdapter.setTagName(tagName);
                            }else {
                                pictureAdapter.setTagName("最新");
                            }
                        } else {
                            trackExposure(result.getResult().getResultList());
                            trackRecommendLoad();
                            pictureAdapter.addData(result.getResult().getResultList());//每次添加数据
                        }

                        // Unlike the region request, loadMoreComplete also runs after a first page
                        // here.
                        pictureAdapter.loadMoreComplete();//加载完毕
                    } else {
                        showEmptyState(false);
                        pictureAdapter.loadMoreEnd();
                    }
                } else {
                    showEmptyState(false);
                    onLoadMoreFailed();
                    // A fixed server-error string is toasted here instead of the server's own
                    // error text.
                    ToastUtils.showToastShort(R.string.rhServerError);
                }
            }
        });
    }

    /**
     * Reports that a further page was loaded; it is called only for pages after the first.
     */
    private void trackRecommendLoad() {
        TrackRecommendBean bean = new TrackRecommendBean();
        bean.setRecommend_type("picture");
        bean.setSource_page("index");
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200002", bean);
    }

    /**
     * Collects the id of every picture in the page as a string, for example ids 5 and 9 become "5"
     * and "9". KeyboardUtils.join turns them into one value, sent as a picture recommendation from
     * the index page.
     */
    private void trackExposure(List<PictureBean> postBeans) {
        // 埋点数据加入集合
        List<String> productIds = new ArrayList<>();
        for (PictureBean postBean : postBeans) {
            productIds.add("" + postBean.getId());
        }
        TrackRecommendBean bean = new TrackRecommendBean();
        bean.setRecommend_type("picture");
        bean.setRecommend_result(KeyboardUtils.join(productIds));
        bean.setSource_page("index");
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200001", bean);
    }

    /**
     * ---------------- @Subscribe 和 EventBus 发布层关联 ----------------
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean beans) {

        // 根据每个图集的id找到对应的收藏列表，完成图集收藏状态的同步
        int blogId = beans.getBlogId();
        // Every adapter item carrying the event's blog id gets the new favorite list, duplicates
        // included. The whole list is then redrawn, since matching positions are not tracked.
        List<PictureBean> beanList = pictureAdapter.getData();
        for (PictureBean bean : beanList) {
            if (bean.getId() == blogId) {
                bean.setFavoriteList(beans.getOmnibusList());
            }
        }
        pictureAdapter.notifyDataSetChanged();

    }

    /**
     * 收到刷新事件时回到顶部，已在顶部则刷新
     */
    @Subscribe
    public void onEventMainThread(EventRefreshBean eventRefreshBean) {
        // Every instance receives this event, but only the one whose index argument equals the
        // event type reacts. canScrollVertically(-1) is true while the list is not yet at its top.
        if (eventRefreshBean.getType() == mPosition) {
            if (pictureRecycler.canScrollVertically(-1)) {
                pictureRecycler.scrollToPosition(0);
            } else {
                mRefresh.setFirstAutoRefresh();
            }
        }
    }

    /**
     * 开始加载
     */
    public void startLoading() {
        // The null checks cover calls made while the ButterKnife views are not bound.
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initViews, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
