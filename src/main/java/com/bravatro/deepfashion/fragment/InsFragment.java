/*
 * Runs the home recommendation feed. Pages are fetched by offset into a two-column staggered grid
 * inside a pull-to-refresh view; the first page replaces the list and later pages append.
 * Scrolling either column to item 20 reveals a floating refresh bar, and tapping the bar jumps to
 * the top and refreshes. EventBus events update favorite lists or jump to the top; registration
 * happens in initViews and ends in onDestroy. Loaded pages and each time the fragment becomes
 * visible are reported through TrackReporter.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.HomePictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BlogPictureBean;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackEnterBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.ui.AdsOmnibusListActivity;
import com.bravatro.deepfashion.ui.ArticleActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NewBlogActivity;
import com.bravatro.deepfashion.ui.ShowOrderMarketListActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InsFragment extends BaseFragment {
    @Bind(R.id.hptr_view)
    PullToRefresh mRefresh;
    /**
     * Not injected: initRecyclerView reads it from mRefresh, and every later use depends on that
     * assignment.
     */
    RecyclerView mRvPicture;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_more)
    TextView mTvMore;
    @Bind(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    private HomePictureAdapter adapter;
    private int mStart = 0;
    private int pageSize = 24;

    /**
     * Reused buffer that receives the staggered manager's last visible positions, one entry per
     * column.
     */
    private int[] lastPositions;
    /**
     * Whether the refresh bar also shows its more text. It becomes false once the user taps the
     * bar, and a marker in the saved splash state keeps it false.
     */
    private boolean showMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ins;
    }

    @Override
    public void initViews() {
        // Guarded because EventBus rejects registering the same subscriber twice, which a repeated
        // initViews would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
        lastPositions = new int[2];
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull detection is on only while the app bar is fully expanded (offset 0), so a
                // pull starts a refresh only when the header is fully open.
                if (verticalOffset == 0) {
                    mRefresh.setNeedDetectCanPull(true);
                } else {
                    mRefresh.setNeedDetectCanPull(false);
                }
            }
        });
        ZhugeSDK.getInstance().track(getContext(), "首页-推荐的访问");
    }

    private void initRecyclerView() {
        mRvPicture = mRefresh.getRecyclerView();
        mRefresh.setNeedDetectXY(true);
        mRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                // A pull restarts from offset 0, so the subscriber replaces the list and finishes
                // the refresh.
                mStart = 0;
                loadData();
            }
        });
        mRefresh.setFocusableInTouchMode(true);
        mRefresh.requestFocus();
        adapter = new HomePictureAdapter(getActivity(), R.layout.item_picture_top, "最新推荐", "index", "recommended");
        String splashState = UserPrefs.getSplashState();
        // The marker is a comma-terminated token: a state of "homeMore," sets showMore to false,
        // while an empty or null state leaves it true.
        showMore = TextUtils.isEmpty(splashState) || !splashState.contains("homeMore,");
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvPicture.setLayoutManager(manager);
        mRvPicture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isShow = mLlRefresh.getVisibility() == View.VISIBLE;
                // These early returns mean scrolling toward later items (dy > 0) can only reveal
                // the bar, and scrolling back (dy < 0) can only hide it. For example, dy > 0 with
                // the bar already visible skips the position check.
                if (dy > 0 && isShow) {
                    //向上滑动，刷新控件正在显示，直接返回
                    return;
                }
                if (dy < 0 && !isShow) {
                    //向下滑动，刷新控件没有显示，直接返回
                    return;
                }
                // With last positions [18, 21] the bar is shown; with [18, 19] it is hidden.
                int[] last = manager.findLastVisibleItemPositions(lastPositions);
                if (last[0] < 20 && last[1] < 20) {
                    hideRefreshBar(isShow);
                } else {
                    //任一列最后可见Item的位置达到20时显示刷新控件
                    showRefreshBar(isShow);
                }
            }
        });
        mRvPicture.setAdapter(adapter);
        // Passing mRvPicture ties load-more to this list. The offset steps 0 → 24 → 48 before each
        // loadData and is rolled back if the page fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart += pageSize;
                loadData();
            }
        }, mRvPicture);
        mStart = 0;
        loadData();
    }

    /**
     * Both bar helpers take the current visibility and act only on a real change, so repeated
     * scroll callbacks leave the views as they are.
     */
    private void hideRefreshBar(boolean isShow) {
        if (isShow) {
            mLlRefresh.setVisibility(View.GONE);
        }
    }

    private void showRefreshBar(boolean isShow) {
        if (!isShow) {
            // The more text follows showMore every time the bar appears, so after the first tap on
            // the bar it no longer shows.
            if (showMore) {
                mTvMore.setVisibility(View.VISIBLE);
            } else {
                mTvMore.setVisibility(View.GONE);
            }
            mLlRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as the hot pictures page: only a first page clears the list, an existing TextView
     * empty view is relabelled, and isError picks the network-error text over the no-pictures
     * text.
     */
    private void showEmptyView(boolean isError) {
        if (adapter == null) return;
        if (mStart != 0) return;
        View emptyView = adapter.getEmptyView();
        if (emptyView == null) {
            TextView inflate = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRvPicture, false);
            inflate.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            adapter.setEmptyView(inflate);
        } else {
            if (emptyView instanceof TextView) {
                TextView inflate = (TextView) emptyView;
                inflate.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
                adapter.setEmptyView(inflate);
            }
        }
        adapter.setNewData(null);
    }

    private void loadData() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Only the offset is sent to the server; pageSize serves locally as the step for mStart.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getBlogListData(mStart + ""),
                new BaseSubscriber(getActivity()) {

                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<BlogPictureBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        // showEmptyView runs before the rollback, so during a failed load-more
                        // mStart is still positive and the list is kept. finishRefresh runs on
                        // every failure so a pending pull is ended.
                        InsFragment.this.showEmptyView(true);
                        if (mStart > 0) {
                            mStart -= pageSize;
                            adapter.loadMoreFail();
                        }
                        InsFragment.this.mRefresh.finishRefresh();
                    }

                    protected void handleResult(BaseResultBean<BlogPictureBean> rs) {
                        if (rs.isSuccess()) {
                            // A null result, a null list and an empty list all count as no data.
                            if (rs.getResult() != null && rs.getResult().getPostList() != null && rs.getResult().getPostList().size() > 0) {
                                if (mStart == 0) {
                                    // A first page reports its ids and replaces the data. A later
                                    // page reports its ids plus a separate load event, then
                                    // appends.
                                    trackRecommendShow(rs.getResult().getPostList());
                                    adapter.setNewData(rs.getResult().getPostList());
                                    adapter.setTagName("最新");
                                    InsFragment.this.mRefresh.finishRefresh();
                                } else {
                                    trackRecommendShow(rs.getResult().getPostList());
                                    trackRecommendLoad();
                                    adapter.addData(rs.getResult().getPostList());
                                }
                                adapter.loadMoreComplete();
                            } else {
                                // With no items, the empty view appears only on a first page, and
                                // load-more is ended so no further pages are requested.
                                InsFragment.this.showEmptyView(false);
                                InsFragment.this.mRefresh.finishRefresh();
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A server-side failure shows the no-pictures text, not the
                            // network-error one, and undoes a load-more offset as onFailure does.
                            InsFragment.this.mRefresh.finishRefresh();
                            InsFragment.this.showEmptyView(false);
                            if (mStart > 0) {
                                mStart -= pageSize;
                                adapter.loadMoreFail();
                            }
                            ToastUtils.showToastShort(R.string.rhServerError);
                        }
                    }
                });
    }

    private void trackRecommendLoad() {
        TrackRecommendBean trackRecommendBean = new TrackRecommendBean();
        trackRecommendBean.setRecommend_type("picture");
        trackRecommendBean.setSource_page("index");
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200002", trackRecommendBean);
    }

    /**
     * Only the ids of the page just loaded, not the whole list, are joined into one string for the
     * report.
     */
    private void trackRecommendShow(List<PictureBean> datas) {
        ArrayList<String> resultId = new ArrayList<>();
        for (PictureBean bean : datas) {
            resultId.add(bean.getId() + "");
        }
        TrackRecommendBean trackRecommendBean = new TrackRecommendBean();
        trackRecommendBean.setRecommend_type("picture");
        trackRecommendBean.setRecommend_result(KeyboardUtils.join(resultId));
        trackRecommendBean.setSource_page("index");
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200001", trackRecommendBean);
    }

    /**
     * Copies the new favorite list onto every loaded item whose id equals the event's blog id. It
     * then redraws the whole list, since matching positions are not recorded.
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean eventBean) {
        int blogId = eventBean.getBlogId();
        List<PictureBean> data = adapter.getData();
        for (PictureBean dataBean : data) {
            if (dataBean.getId() == blogId) {
                dataBean.setFavoriteList(eventBean.getOmnibusList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(EventRefreshBean eventBean) {
        // Only type 0 is handled. If the list is scrolled, a large negative scroll jumps to the
        // top and the app bar is expanded, with no refresh. If the list is already at the top, an
        // auto refresh is started.
        if (eventBean.getType() == 0) {
            if (mRvPicture.canScrollVertically(-1)) {
                mRvPicture.scrollBy(0, -100000);
                mAppBarLayout.setExpanded(true);
                hideRefreshBar(true);
            } else {
                hideRefreshBar(true);
                mRefresh.setFirstAutoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initViews so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            trackEnter();
        }
    }

    private void trackEnter() {
        // The source page is whatever page last stored itself, such as hot_pic from
        // HotInsFragment.
        String lastPage = RhApp.getLastPage();
        TrackEnterBean trackEnterBean = new TrackEnterBean();
        trackEnterBean.setTarget_page("index");
        trackEnterBean.setSource_page(lastPage);
        TrackReporter.create((BaseActivity) getActivity()).trackEnter("4000000", trackEnterBean);
    }

    @OnClick({R.id.ll_home_show, R.id.ll_home_find_picture, R.id.ll_home_omnibus, R.id.ll_home_blogger, R.id.ll_home_article, R.id.ll_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_show:
                Intent intent = new Intent(getActivity(), ShowOrderMarketListActivity.class);
                intent.putExtra("show_order_market", 1);
                startActivity(intent);
                break;
            // This shortcut switches tabs in the host instead of starting an activity, so the host
            // must be HomeActivity.
            case R.id.ll_home_find_picture:
                ((HomeActivity) getActivity()).selectPictureTab();
                break;
            case R.id.ll_home_omnibus:
                startActivity(new Intent(getActivity(), AdsOmnibusListActivity.class));
                break;
            case R.id.ll_home_blogger:
                startActivity(new Intent(getActivity(), NewBlogActivity.class));
                break;
            case R.id.ll_home_article:
                startActivity(new Intent(getActivity(), ArticleActivity.class));
                break;
            case R.id.ll_refresh:
                // Appends the marker once so later launches start with showMore false. It then
                // hides the bar, scrolls to the top, expands the header and triggers an auto
                // refresh.
                String splashState = UserPrefs.getSplashState();
                if (TextUtils.isEmpty(splashState) || !splashState.contains("homeMore,")) {
                    String sb = splashState + "homeMore,";
                    UserPrefs.setSplashState(sb);
                }
                showMore = false;
                hideRefreshBar(true);
                mRvPicture.scrollBy(0, -100000);
                mAppBarLayout.setExpanded(true);
                mRefresh.setFirstAutoRefresh();
                break;
        }
    }
}
