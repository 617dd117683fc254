/*
 * Shows a paged three-column grid of pictures from a user folder, fetched through
 * ApiService.getUserFolderPosts with the offset mStart. initViews registers with EventBus, sets up
 * the adapter, click and scroll listeners, and starts the first load. Each response either
 * replaces the list (offset 0) or appends to it, while showEmptyState and failLoadMore handle
 * empty or failing pages. A tap opens PictureDetailsActivity with id and platform lists for every
 * loaded picture, or toggles a checkbox in edit mode. Scrolling posts EventBus codes 39 and 40,
 * and TagFilterState events with index 2, 3 or 4 reload from the first page.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.BlogDetailAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineSubscriListFragment extends BaseFragment {
    @Bind(R.id.rv_subscrilist)
    RecyclerViewImage rvSubscrilist;
    /**
     * Offset of the page being requested. Zero means the first page, which decides whether results
     * replace or append and whether the empty view may be shown.
     */
    private int mStart = 0;
    private BlogDetailAdapter adapter;
    /**
     * Step added to mStart for each load-more and subtracted again when that load fails.
     */
    private int pageSize = 24;

    /**
     * Flag for the last scroll code posted: true after code 39, false after code 40.
     */
    private boolean toolbarHidden;
    /**
     * Accumulated scroll distance in the direction that would flip toolbarHidden, reset to 0 after
     * each post.
     */
    private int scrollOffset;
    /**
     * Empty means no "id" argument was given; it selects the "user_favorited" or
     * "other_user_favorited" label.
     */
    private String userId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
            userId = arguments.getString("id");
    }

    @Override
    public void initViews() {
        // Registers only once, because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册Eventbus
        }
        adapter = new BlogDetailAdapter(R.layout.item_batch_blogger, getActivity());
        rvSubscrilist.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSubscrilist.addItemDecoration(new SpacingItemDecoration2(3 * 2, ScreenUtils.dpToPx(getActivity(), 5.0F)));
        rvSubscrilist.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the offset before loading, so successive requests use 24, then 48.
                // failLoadMore undoes the step if the page fails.
                mStart = mStart + pageSize;
                loadData();
            }
        }, rvSubscrilist);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the listener parameter named adapter
                // shadows it.
                if (MineSubscriListFragment.this.adapter.isEditable()) {
                    //判断是否为编辑状态
                    CheckBox cb_select = view.findViewById(R.id.cb_select);
                    cb_select.setChecked(!cb_select.isChecked());
                } else {
                    //预览
                    Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
                    // The whole loaded list is passed on, not just the tapped item, so the detail
                    // screen receives ids for every picture.
                    List<PictureBean> list =
                            adapter.getData();
                    PictureBean pictureBean = list.get(position);
                    PictureBean.BloggerBean blogger = pictureBean.getBlogger();
                    ArrayList<Integer> platformids = new ArrayList<>();
                    ArrayList<String> picids = new ArrayList<>();
                    // Platform ids are collected only when the tapped picture has a blogger; items
                    // without one get 1. Otherwise the list stays empty and platformId is 1.
                    if (blogger != null) {
                        intent.putExtra("platformId", blogger.getPlatformId());
                        for (PictureBean bean : list) {
                            PictureBean.BloggerBean beanBlogger = bean.getBlogger();
                            platformids.add(beanBlogger != null ? beanBlogger.getPlatformId() : 1);
                        }
                    } else {
                        intent.putExtra("platformId", 1);
                    }

                    // picids runs parallel to the data list. Pictures whose blogger has platform 3
                    // or 4 contribute their source post id, all others their own id.
                    for (PictureBean bean : list) {
                        PictureBean.BloggerBean blogger1 = bean.getBlogger();
                        if (null != blogger1 && (blogger1.getPlatformId() == 3 || blogger1.getPlatformId() == 4)) {
                            picids.add(bean.getSourcePostId() + "");
                        } else {
                            picids.add(bean.getId() + "");
                        }
                    }
                    // The tapped picture's id follows the same platform 3 or 4 rule as the list,
                    // so it matches its entry in picList.
                    if (null != blogger && (blogger.getPlatformId() == 3 || blogger.getPlatformId() == 4)) {
                        intent.putExtra("picId", pictureBean.getSourcePostId() + "");
                    } else {
                        intent.putExtra("picId", pictureBean.getId() + "");
                    }
                    intent.putExtra("sourcePage", TextUtils.isEmpty(userId) ? "user_favorited" : "other_user_favorited");
                    intent.putIntegerArrayListExtra("type", platformids);
                    intent.putStringArrayListExtra("picList", picids);
                    startActivity(intent);
                }
            }
        });
        loadData();
        rvSubscrilist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs before this callback's dy is added, so a flip happens one
                // callback after the threshold is crossed. For example, while hidden, dy values of
                // 8, 8 and 8 reach 24, and the next callback posts 40.
                if (scrollOffset > 20 && toolbarHidden) {
                    toolbarHidden = false;
                    EventBus.getDefault().post(new BaseEventBus<>(40));
                    scrollOffset = 0;
                } else if (scrollOffset < -20 && !toolbarHidden) {
                    toolbarHidden = true;
                    EventBus.getDefault().post(new BaseEventBus<>(39));
                    scrollOffset = 0;
                }

                // Only movement that would flip the state is added: downward dy while hidden,
                // upward dy while shown. Scrolling the other way leaves the offset unchanged
                // rather than resetting it.
                if ((toolbarHidden && dy > 0) || (!toolbarHidden && dy < 0)) {
                    scrollOffset += dy;
                }

            }
        });
    }

    private void loadData() {

        // A new service proxy is created on every load; the request uses the current mStart and
        // userId.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(
                apiService.getUserFolderPosts(RequestParams.userParams(mStart, userId)), new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleResult((BaseResultBean<BaseResultPageBean<PictureBean>>)result);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        // On a later page showEmptyState returns at once, so a failed load-more
                        // shows the toast and a failed footer.
                        showEmptyState(true);
                        failLoadMore();
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> baseResult) {
                        if (baseResult.isSuccess()) {
                            // A non-empty list replaces the data on the first page. On later pages
                            // it is appended, and the load-more footer is marked complete.
                            if (baseResult.getResult().getResultList() != null && baseResult.getResult().getResultList().size() > 0) {
                                        if (mStart == 0) {
                                            adapter.setNewData(baseResult.getResult().getResultList());
                                        } else {
                                            adapter.addData(baseResult.getResult().getResultList());
                                            adapter.loadMoreComplete();
                                        }
                            } else {
                                // An empty result shows the "no pictures" text only on the first
                                // page. loadMoreEnd then marks that no further pages exist.
                                showEmptyState(false);
                                adapter.loadMoreEnd(false);
                            }
                        } else {
                            // When the server reports failure, the first page shows the empty
                            // text, and a later page rolls its offset back before the error toast.
                            showEmptyState(false);
                            failLoadMore();
                            ToastUtils.showToastLongText(baseResult.getErrorDesc());
                        }
                    }
                }
        );
    }


    /**
     * Rolls back the offset only for load-more pages, for example from 48 to 24. A retry from the
     * footer then adds pageSize again and requests 48 once more.
     */
    private void failLoadMore() {
        if (adapter != null && mStart != 0) {
            mStart = mStart - pageSize;
            adapter.loadMoreFail();
        }
    }

    /**
     * Acts only on the first page and only once the adapter exists, so a failing later page keeps
     * the pictures already shown.
     */
    private void showEmptyState(boolean isError) {
        if (adapter == null) {
            return;
        }
        if (mStart != 0) {
            return;
        }
        View emptyView = adapter.getEmptyView();
        if (emptyView == null) {
            // On first use, inflates the empty view and chooses the network-error text or the
            // no-pictures text.
            TextView tv_empty = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, rvSubscrilist, false);
            tv_empty.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            adapter.setEmptyView(tv_empty);
        } else {
            // An existing empty view that is not a TextView keeps its text, but the data is still
            // cleared below.
            if (emptyView instanceof TextView) {
                TextView tv_empty = (TextView) emptyView;
                tv_empty.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
                adapter.setEmptyView(tv_empty);
            }
        }
        // Clearing the data lets the adapter display the empty view in place of any earlier
        // pictures.
        adapter.setNewData(null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_subscrilist;
    }


    @Subscribe
    public void onEventMainThread(TagFilterState tagFilterState) {
        // Only indices 2 to 4 reload from offset 0. The index 1 posted by NickFragment after a
        // rename is ignored here.
        if (tagFilterState.getTagIndex() == 2
                || tagFilterState.getTagIndex() == 3
                || tagFilterState.getTagIndex() == 4) {
            mStart = 0;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so EventBus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);//解绑Eventbus
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the last visible page label only when the fragment becomes visible, using the
        // same userId rule as sourcePage.
        if (isVisibleToUser) {
            RhApp.setLastPage(TextUtils.isEmpty(userId) ? "user_favorited" : "other_user_favorited");
        }
    }
}
