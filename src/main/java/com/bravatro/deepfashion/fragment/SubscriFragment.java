/*
 * Drives a pull-to-refresh screen hosted in HomeActivity with two parts: a horizontal strip of
 * followed bloggers and, below it, a two-column grid of followed pictures. When no followed
 * bloggers come back, an empty panel with recommended bloggers is shown instead. initViews builds
 * the adapters and listeners once. onResume, pull-to-refresh and a sticky tag-filter event each
 * reload from the first page. Picture paging is kept in mStart, which moves by pageSize on
 * load-more and steps back when a page fails. Network replies arrive in BaseSubscriber callbacks,
 * which update the adapters, switch empty views and send tracking events. The EventBus
 * registration made in initViews is undone in onDestroy.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.NewBlogAdapter;
import com.bravatro.deepfashion.adapter.SubscriAdapter;
import com.bravatro.deepfashion.adapter.SubscriHeaderAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.bean.SubscriBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureSignBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.MyFollowBlogActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.NewBlogActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewHRv;
import com.style.MobileStyle.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscriFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Container whose inner RecyclerView, cached in mRecyclerView, holds the picture grid.
     */
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;

    /**
     * Fetched from mPullToRefresh in initViews, so it is null before that runs.
     */
    private RecyclerView mRecyclerView;

    /**
     * Grid adapter for followed pictures; it also carries the blogger strip as its header view and
     * drives load-more.
     */
    private SubscriAdapter subscriAdapter;

    /**
     * Feeds the horizontal strip. Position 0 holds a placeholder entry inserted by
     * loadFollowBloggers.
     */
    private SubscriHeaderAdapter subscriHeaderAdapter;

    /**
     * Recommended-blogger list shown inside mClEmpty when the followed-blogger request returns
     * nothing.
     */
    private NewBlogAdapter newBlogAdapter;

    /**
     * mStart is the picture offset and moves in steps of pageSize; after two load-more calls it is
     * 48. start is the blogger offset and is only ever set to 0.
     */
    private int mStart = 0, start = 0,pageSize = 24;
    @Bind(R.id.rv_recommend_blogger)
    RecyclerView mRvRecommendBlogger;
    /**
     * Panel shown in place of mPullToRefresh when the followed-blogger list comes back empty.
     */
    @Bind(R.id.cl_empty)
    ConstraintLayout mClEmpty;
    /**
     * Visible while the stored ins-follow flag is set. Tapping view_blog_click clears the flag and
     * hides this view.
     */
    @Bind(R.id.view_tip)
    View viewTip;

    @Override
    public int getLayoutId() {
        return R.layout.layout_pullrefresh;
    }

    @Override
    public void initViews() {

        ((HomeActivity)getActivity()).startLoading();
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (UserPrefs.isInsFollowFlag()){
            viewTip.setVisibility(View.VISIBLE);
        }

        subscriHeaderAdapter = new SubscriHeaderAdapter(R.layout.item_header_subsrci);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_subscri, null);
        RecyclerViewHRv rvHead = (RecyclerViewHRv) headView.findViewById(R.id.rv_head);
        rvHead.setNestParent(mPullToRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvHead.setLayoutManager(layoutManager);
        rvHead.setAdapter(subscriHeaderAdapter);

        // The grid lives inside the pull-to-refresh widget, so its RecyclerView is taken from
        // there rather than bound by id.
        mRecyclerView = mPullToRefresh.getRecyclerView();
        mPullToRefresh.setNeedDetectXY(true);
        subscriAdapter = new SubscriAdapter(getActivity(), R.layout.item_picture_bottom,"关注列表");
        // The cast assumes the grid sits directly in a PtrFrameLayout. Zeroing the margins lets
        // the grid span the container edge to edge.
        PtrFrameLayout.LayoutParams lp = (PtrFrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        mRecyclerView.setLayoutParams(lp);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration2(8, ScreenUtils.dpToPx(getActivity(), 5.0F)));
        // Two columns with vertical scrolling; each column's height follows its own items.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(subscriAdapter);
        // Once the header is added, setHeaderAndEmpty(true) keeps the blogger strip visible while
        // the adapter shows its empty view.
        subscriAdapter.addHeaderView(headView);
        subscriAdapter.setHeaderAndEmpty(true);

        newBlogAdapter = new NewBlogAdapter(R.layout.item_blog,getActivity(), "followed_index");
        mRvRecommendBlogger.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvRecommendBlogger.setAdapter(newBlogAdapter);

        // Resets both offsets and reloads the bloggers and the pictures; the recommended list is
        // not reloaded here.
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                mStart = 0;
                start = 0;
                loadFollowBloggers();
                loadFollowedPictures();
            }
        });

        subscriAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request. onFailure and an unsuccessful reply step
                // it back by pageSize, so a retry asks for the same page.
                mStart = mStart + pageSize;
                loadFollowedPictures();
            }
        });

        subscriHeaderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the placeholder entry and opens the full followed list; every
                // other position is a real blogger.
                if (position==0){
                    Intent intent = new Intent(getActivity(), MyFollowBlogActivity.class);
                    getActivity().startActivity(intent);
                }else {
                    // Sends the blogger update without waiting for its reply, then opens the
                    // detail page.
                    followBlogger(subscriHeaderAdapter.getData().get(position).getId());

                    Intent intent = new Intent(getActivity(), BlogDetailsActivity.class);
                    intent.putExtra("blogId",""+subscriHeaderAdapter.getData().get(position).getId());
                    intent.putExtra("trackSourceType'","recommended_blogger");
                    intent.putExtra("sourcePage","followed_index");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends picture-sign event 3300002 for the followed page with no picture data; it is called
     * only when a later picture page is appended.
     */
    private void trackHeaderExpose() {
        TrackPictureSignBean signBean = new TrackPictureSignBean();
        signBean.setSource_page("followed_index");
        TrackReporter.create((BaseActivity) getActivity()).trackPictureSign("3300002", signBean);
    }

    /**
     * Sends one event per received page. pic_qty is the item count and pic_id the ids joined by
     * KeyboardUtils.join, so ids 5 and 9 give a quantity of "2".
     */
    private void trackFollowedPictures(List<SubscriBean> list) {
        List<String> idList = new ArrayList<>();
        for (SubscriBean bean : list) {
            idList.add(bean.getId() + "");
        }
        int picQty = list.size();
        String picId = KeyboardUtils.join(idList);
        TrackPictureSignBean signBean = new TrackPictureSignBean();
        signBean.setSource_page("followed_index");
        signBean.setPic_qty(picQty + "");
        signBean.setPic_id(picId);
        TrackReporter.create((BaseActivity) getActivity()).trackPictureSign("3300001", signBean);
    }
    /**
     * Both lists reload on every resume from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only mStart is reset here, but start is never advanced, so the blogger request also
        // begins at zero.
        mStart = 0;
        loadFollowedPictures();
        loadFollowBloggers();
    }

    /**
     * The footer opens the full recommended list. It is inflated against mRvRecommendBlogger
     * without attaching, so it takes that list's layout params.
     */
    private void addRecommendFooter() {
        View footerLayout = getLayoutInflater().inflate(R.layout.footer_recommend_blogger, mRvRecommendBlogger, false);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(), NewBlogActivity.class));
            }
        });
        newBlogAdapter.addFooterView(footerLayout);
    }

    /**
     * Requests the picture page at mStart. A reply with items replaces the grid on the first page
     * and appends on later pages. An empty reply ends load-more. An unsuccessful reply shows the
     * empty view and rolls back the offset.
     */
    private void loadFollowedPictures() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.getBlogFollowList(RequestParams.startParams(mStart)), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<BaseResultPageBean<SubscriBean>>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                ((HomeActivity) SubscriFragment.this.getActivity()).stopLoading();
                // The loading indicator and the refresh spinner are stopped on both the failure
                // and the success path, so neither stays up.
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                // This has effect only when mStart is 0. On a failed later page the grid keeps its
                // items, and only load-more reports the failure.
                showPictureEmpty(true);
                mPullToRefresh.refreshComplete();
                // Rolls back only for later pages; for example, a failed request at 24 returns
                // mStart to 0.
                if (mStart > 0) {
                    mStart -= pageSize;
                    subscriAdapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<SubscriBean>> baseResultBean) {
                ((HomeActivity) SubscriFragment.this.getActivity()).stopLoading();
                mPullToRefresh.refreshComplete();
                if (baseResultBean.isSuccess()) {
                    if (baseResultBean.getResult().getResultList() != null && baseResultBean.getResult().getResultList().size() > 0) {
                        trackFollowedPictures(baseResultBean.getResult().getResultList());
                        // An offset of zero means a first-page load from onResume, refresh or the
                        // tag event, so the grid is replaced rather than extended.
                        if (mStart == 0) {
                            subscriAdapter.setNewData(baseResultBean.getResult().getResultList());
                        } else {
                            trackHeaderExpose();
                            subscriAdapter.addData(baseResultBean.getResult().getResultList());
                        }
                        subscriAdapter.loadMoreComplete();
                    } else {
                        // loadMoreEnd stops further load-more calls. The empty view that follows
                        // appears only if this was the first page.
                        subscriAdapter.loadMoreEnd();
                        showPictureEmpty(false);
                    }
                } else {
                    showPictureEmpty(false);
                    if (mStart > 0) {
                        mStart -= pageSize;
                        subscriAdapter.loadMoreFail();
                    }
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Sends the blogger id to updateBloggerTime. Success is silent; failures and unsuccessful
     * replies only show a toast.
     */
    private void followBlogger(Long bloggerId) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.updateBloggerTime(bloggerId), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> baseResultBean) {
                if (!baseResultBean.isSuccess()) {
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Loads followed bloggers from offset start with order "2". A non-empty reply shows the grid
     * screen and fills the strip; an empty one switches to the empty panel.
     */
    private void loadFollowBloggers() {

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.getFollowedBloggerList(RequestParams.startOrderParams(start, "2")), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<BaseResultPageBean<BlogFollowBean>>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<BlogFollowBean>> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    if (baseResultBean.getResult().getResultList() != null && baseResultBean.getResult().getResultList().size() > 0) {
                        mPullToRefresh.setVisibility(View.VISIBLE);
                        mClEmpty.setVisibility(View.GONE);
                        List<BlogFollowBean> list ;
                        // Caps the strip at 10 bloggers. For example, 14 returned gives the first
                        // 10 plus the placeholder, 11 items in all.
                        if (baseResultBean.getResult().getResultList().size() > 10){
                            list = baseResultBean.getResult().getResultList().subList(0, 10);
                        }else {
                            list = baseResultBean.getResult().getResultList();
                        }

                        // placeholder for the first header item, which opens the followed blogger list
                        list.add(0,new BlogFollowBean());
                        subscriHeaderAdapter.setNewData(list);

                    } else {
                        // Failure and unsuccessful replies only show a toast and leave both the
                        // panel and the grid as they were.
                        showEmptyView();
                    }
                } else {
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Skipped while picture paging is past the first page. The count checks let the header and
     * footer be added only once, while the recommended bloggers are fetched on every call.
     */
    private void showEmptyView() {

        if (mStart != 0) {
            return;
        }
        mClEmpty.setVisibility(View.VISIBLE);
        mPullToRefresh.setVisibility(View.GONE);

        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.header_subscri_empty, null);
        TextView tvMoreBlogger = (TextView) emptyLayout.findViewById(R.id.tv_more_blogger);
        TextView tvIns = (TextView) emptyLayout.findViewById(R.id.tv_ins);
        // Both taps go to this fragment's onClick, which tells them apart by view id.
        tvMoreBlogger.setOnClickListener(this);
        tvIns.setOnClickListener(this);
        if (newBlogAdapter.getHeaderLayoutCount() == 0){
            newBlogAdapter.addHeaderView(emptyLayout);
        }

        if (newBlogAdapter.getFooterLayoutCount() == 0) {
            addRecommendFooter();
        }

        loadRecommendBlogs();
    }

    /**
     * Fetches the recommended-blogger page with arguments "0" and "5". A reply with items fills
     * the list and reports exposure; otherwise the list's empty view is shown.
     */
    private void loadRecommendBlogs() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getRecommendedBloggersPage("0", "5"), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<BaseResultPageBean<NewBlogBean>>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                showBlogEmpty(true);
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<NewBlogBean>> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    if (baseResultBean.getResult().getResultList() != null && baseResultBean.getResult().getResultList().size() > 0) {
                        newBlogAdapter.setNewData( baseResultBean.getResult().getResultList());
                        trackRecommendExpose(baseResultBean);
                    } else {
                        showBlogEmpty(false);
                    }
                } else {
                    showBlogEmpty(false);
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Reports recommend event 3200001 of type blogger, with the returned blogger ids joined into
     * one result string.
     */
    private void trackRecommendExpose(BaseResultBean<BaseResultPageBean<NewBlogBean>> baseResultBean) {
        List<NewBlogBean> list = baseResultBean.getResult().getResultList();
        List<String> bloggerIds = new ArrayList<>();
        for (NewBlogBean newBlogBean : list) {
            bloggerIds.add(newBlogBean.getBloggerId() + "");
        }
        TrackRecommendBean recommendBean = new TrackRecommendBean();
        recommendBean.setRecommend_type("blogger");
        recommendBean.setRecommend_result(KeyboardUtils.join(bloggerIds));
        recommendBean.setSource_page("followed_index");
        TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200001", recommendBean);
    }

    /**
     * Handles the two text views of the empty panel set up in showEmptyView; any other id does
     * nothing.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_more_blogger:
                startActivity(new Intent(getActivity(), NewBlogActivity.class));
                break;
            case R.id.tv_ins:
                Intent intents=new Intent(getActivity(),MyInsFollowActivity.class);
                startActivity(intents);
                break;
        }
    }

    /**
     * Creates the empty text view on first use and later reuses it if it is a TextView. It then
     * sets either the network-error text or the fixed no-data text.
     */
    private void showBlogEmpty(boolean isError) {

        if (newBlogAdapter==null)
            return;

        View emptyView = newBlogAdapter.getEmptyView();
        if (emptyView==null){
            TextView txt_no_data = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
            txt_no_data.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            newBlogAdapter.setEmptyView(txt_no_data);
        }else {
            if (emptyView instanceof TextView){
                TextView txt_no_data = (TextView) emptyView;
                txt_no_data.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
                newBlogAdapter.setEmptyView(txt_no_data);
            }
        }
        // Clearing the data lets the adapter show the empty view.
        newBlogAdapter.setNewData(null);
    }

    /**
     * Works like showBlogEmpty but for the picture grid, and only on the first page, so a failing
     * later page never wipes the items already loaded.
     */
    private void showPictureEmpty(boolean isError) {

        if (subscriAdapter==null || mStart!=0)
            return;

        View emptyView = subscriAdapter.getEmptyView();
        if (emptyView==null){
            TextView txt_no_data = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
            txt_no_data.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            subscriAdapter.setEmptyView(txt_no_data);
        }else {
            if (emptyView instanceof TextView){
                TextView txt_no_data = (TextView) emptyView;
                txt_no_data.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
                subscriAdapter.setEmptyView(txt_no_data);
            }
        }
        subscriAdapter.setNewData(null);
    }


    /**
     * Being sticky, the latest event is also delivered at registration in initViews. No thread
     * mode is set, so it runs on the posting thread. Only tag index 0 or 5 triggers the reload of
     * all three lists.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(TagFilterState tagFilterState) {
        if (tagFilterState.getTagIndex() == 0 || tagFilterState.getTagIndex() == 5) {
            mStart = 0;
            start = 0;
            loadFollowBloggers();
            loadFollowedPictures();
            loadRecommendBlogs();
        }
    }

    /**
     * Copies the event's list onto every loaded picture whose id equals the event's blog id, then
     * redraws the whole grid.
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean eventPicListBean) {
        int blogId = eventPicListBean.getBlogId();
        for (SubscriBean bean : subscriAdapter.getData()) {
            if (bean.getId() == blogId) {
                bean.setFavoriteList(eventPicListBean.getOmnibusList());
            }
        }
        subscriAdapter.notifyDataSetChanged();
    }

    /**
     * On the value 7: if the grid can still scroll up, it jumps to the top; if it is already at
     * the top, a refresh starts. Other values are ignored.
     */
    @Subscribe
    public void onEventMainThread(Integer position) {
        if (position.equals(7)) {
            if (mRecyclerView.canScrollVertically(-1)) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mPullToRefresh.setFirstAutoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound through the generated view binder. The view_blog_click branch also clears the stored
     * flag, so viewTip stays hidden the next time initViews runs.
     */
    @OnClick({R.id.view_search_click,R.id.view_blog_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_search_click:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.view_blog_click:
                UserPrefs.setInsFollowFlag(false);
                viewTip.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), NewBlogActivity.class));
                break;
        }
    }
}
