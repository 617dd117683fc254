/*
 * Lists followed bloggers: the current user's own list when there is no "id" argument, or another
 * user's public list when there is one. Rows load into a FollowAdapter in pages of 24 by offset.
 * The list restarts from offset 0 in initViews, each time the fragment becomes visible, and
 * whenever a TagFilterState with index 0 arrives on EventBus. Load-more requests advance mStart,
 * and the result handler uses it to replace, append or end the list. A scroll listener also posts
 * BaseEventBus events, keeping its state in toolbarVisible and scrollDistance.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.FollowAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.NewBlogActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class MineSubscriFragment extends BaseFragment {

  @Bind(R.id.recyclerview) RecyclerView mRecyclerView;
  /**
   * Null or empty selects the user's own list: its endpoint, the adapter's source tag and the
   * empty view with shortcut buttons. Any other value selects the other-user variants.
   */
  private String mId;
  private FollowAdapter mAdapter;
  /**
   * Offset of the page in flight; 0 marks the first page, and setting it to 0 before loadData
   * restarts from the top.
   */
  private int mStart = 0;
  /**
   * Only moves the offset; it is not part of the request, so it must match the server's page size.
   */
  private int mPageSize = 24;
  /**
   * Starts false, so at first only upward scrolls (negative dy) add to scrollDistance.
   */
  private boolean toolbarVisible;
  /**
   * Scroll gathered in the direction that would flip toolbarVisible; it is reset to 0 each time an
   * event is posted.
   */
  private int scrollDistance;

  @Override
  public int getLayoutId() {
    return R.layout.layout_recyclerview;
  }

  @Override
  public void initViews() {

    // EventBus register throws if this subscriber is already registered, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    Bundle bundle = getArguments();
    if (null != bundle) {
      mId = bundle.getString("id");
    }

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter =
        new FollowAdapter(R.layout.item_follow, getActivity(),TextUtils.isEmpty(mId)?"user_followed_bloggers":"other_user_followed_bloggers");
    mRecyclerView.addItemDecoration(
        new SpacingItemDecoration2(7, ScreenUtils.dpToPx(getActivity(), 5.0F)));
    loadData();
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        mStart = mStart + mPageSize;
        loadData();
      }
    });

    // Posts event 40 or 39 once more than 20 px of scrolling has built up in one direction
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold is checked before the current dy is added, so the event fires on the
        // callback after the total passes 20. For example, while visible, dy values of 15 then 10
        // reach 25, and the next callback posts 40 and clears toolbarVisible.
        if (scrollDistance > 20 && toolbarVisible) {
          toolbarVisible = false;
          EventBus.getDefault().post(new BaseEventBus<>(40));
          scrollDistance = 0;
        } else if (scrollDistance < -20 && !toolbarVisible) {
          toolbarVisible = true;
          EventBus.getDefault().post(new BaseEventBus<>(39));
          scrollDistance = 0;
        }

        // Scrolling the other way is ignored rather than subtracted, so the total only grows
        // toward the threshold.
        if ((toolbarVisible && dy > 0) || (!toolbarVisible && dy < 0)) {
          scrollDistance += dy;
        }
      }
    });
  }

  private void showEmptyView(boolean isError) {
    if(isError) {
      // The error case uses a plain text view with the network error text and no buttons.
      TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
      emptyView.setText(getString(R.string.rhNet_err_text));
      mAdapter.setEmptyView(emptyView);
      return;
    }
    View emptyView;
    if(TextUtils.isEmpty(mId)) {
      emptyView = getLayoutInflater().inflate(R.layout.item_subscri_empty, mRecyclerView, false);
      // Both buttons in the own-list empty view record the click with the analytics SDKs before
      // opening their screen.
      emptyView.findViewById(R.id.tv_to_ins).setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          ZhugeSDK.getInstance().track(getActivity(),"我的-我的INS关注按钮点击");

          Intent intent = new Intent(getActivity(), MyInsFollowActivity.class);
          startActivity(intent);
        }
      });
      emptyView.findViewById(R.id.tv_to_blogger).setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          ZhugeSDK.getInstance().track(getActivity(),"我的-发现更多博主按钮点击");

          Intent intent = new Intent(getActivity(), NewBlogActivity.class);
          startActivity(intent);
        }
      });
    }else {
      emptyView = getLayoutInflater().inflate(R.layout.item_other_empty, mRecyclerView, false);
    }
    mAdapter.setEmptyView(emptyView);
  }

  private void loadData() {
    ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> resultObservable;
    if(TextUtils.isEmpty(mId)){
      resultObservable = service.getFollowBloggerList(mStart + "");
    }else {
      // The own list sends only the offset; another user's list also sends mId.
      resultObservable = service.getPublicFollowList(mStart + "",mId + "");
    }
    RequestHelper.getInstance(getSubscriptions()).requestPage(resultObservable, new BaseSubscriber(getActivity()) {
      @Override
      protected void onSuccess(Object t) {
        handleResult((BaseResultBean<BaseResultPageBean<FollowBlogBean>>) t);
      }

      @Override
      protected void onFailure(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToastLong(R.string.rhNet_err);
        // A failed later page keeps the loaded rows, toasts and lets load more retry that page.
        // Only a failed first page shows the error view.
        if (mStart == 0) {
          showEmptyView(true);
        } else {
          mStart = mStart - mPageSize;
          mAdapter.loadMoreFail();
        }
      }

      protected void handleResult(BaseResultBean<BaseResultPageBean<FollowBlogBean>> result) {
        if(result.isSuccess()) {
          if (mStart == 0) {
            // For the first page the empty view is set up before the rows, so an empty result
            // shows the matching empty layout.
            showEmptyView(false);
            mAdapter.setNewData(result.getResult().getResultList());
            return;
          }
          if (null != result.getResult().getResultList() && result.getResult().getResultList().size() > 0) {
            mAdapter.addData(result.getResult().getResultList());
            mAdapter.loadMoreComplete();
          } else {
            // A later page with no rows ends paging, and true hides the end footer.
            mAdapter.loadMoreEnd(true);
          }
        }else {
          if (mStart == 0) {
            showEmptyView(true);
          } else {
            // Undoes the increment from onLoadMoreRequested: 48 goes back to 24, so the next
            // load-more request asks for 48 again.
            mStart = mStart - mPageSize;
            mAdapter.loadMoreFail();
          }
        }
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if(isVisibleToUser) {
      // Each time the page becomes visible it reloads from the first page and records the same tag
      // the adapter uses as the last page.
      mStart = 0;
      loadData();
      RhApp.setLastPage(TextUtils.isEmpty(mId)?"user_followed_bloggers":"other_user_followed_bloggers");
    }
  }

  @Subscribe
  public void onEventMainThread(TagFilterState state) {
    // Only index 0 triggers a reload; the index 1 that LiveFragment posts is ignored here.
    if (state.getTagIndex() == 0) {
      mStart = 0;
      loadData();
    }
  }
}
