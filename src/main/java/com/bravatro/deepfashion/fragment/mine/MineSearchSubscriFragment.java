/*
 * Shows the followed bloggers that match a search keyword as a vertical list loaded by offset.
 * initViews reads the keyword, builds the adapter and starts the first load. Each load-more
 * request advances mStart and calls loadData again. The response handler uses mStart to choose
 * whether to replace the list, append to it or end paging. mStart is the only paging state, so a
 * failed page steps it back.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.FollowAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import rx.Observable;

public class MineSearchSubscriFragment extends BaseFragment {
  @Bind(R.id.recyclerview) RecyclerView mRecyclerView;

  private FollowAdapter mAdapter;
  /**
   * Offset of the page being requested: 0, 24, 48 and so on. Zero marks the first page, which both
   * result handlers treat differently.
   */
  private int mStart = 0;
  /**
   * Only moves the offset; it is not sent with the request, so it has to match the number of rows
   * the server returns per page.
   */
  private int mPageSize = 24;
  private String mKeyword;

  @Override
  public int getLayoutId() {
    return R.layout.layout_recyclerview;
  }

  @Override
  public void initViews() {
    // Needs arguments holding a "text" entry; the keyword read here is sent with every page
    // request.
    mKeyword = getArguments().getString("text");
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new FollowAdapter(R.layout.item_follow, getActivity(),"user_followed_bloggers");
    mRecyclerView.addItemDecoration(new SpacingItemDecoration2(7, ScreenUtils.dpToPx(getActivity(),5.0F)));
    loadData();
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        mStart = mStart + mPageSize;
        loadData();
      }
    }, mRecyclerView);
  }

  private void showEmptyView(boolean isError) {
    View emptyView = getLayoutInflater().inflate(R.layout.item_bloggler_search_empty,null);
    TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
    if (isError) {
      tv.setText(getString(R.string.rhNet_err_text));
    } else {
      tv.setText("您还没有关注过相关博主");
    }
    mAdapter.setEmptyView(emptyView);
    // Clearing the data makes the adapter fall back to the empty view; a caller with real rows
    // sets them afterwards, as handleResult does for the first page.
    mAdapter.setNewData(null);
  }

  private void loadData() {
    ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> resultObservable = service.queryFollowBloggers(mStart + "", mKeyword,1 + "");
    RequestHelper.getInstance(getSubscriptions()).requestPage(resultObservable, new BaseSubscriber(getActivity()) {
      @Override
      protected void onSuccess(Object t) {
        handleResult((BaseResultBean<BaseResultPageBean<FollowBlogBean>>) t);
      }

      @Override
      protected void onFailure(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToastLong(R.string.rhNet_err);
        // A failed later page keeps the loaded rows, steps the offset back and marks load more as
        // failed so it can be retried. The empty view appears only when the first page fails.
        if (mStart == 0) {
          showEmptyView(true);
        } else {
          mStart = mStart - mPageSize;
          mAdapter.loadMoreFail();
        }
      }

      protected void handleResult(BaseResultBean<BaseResultPageBean<FollowBlogBean>> result) {
        if(result.isSuccess()) {
          // For the first page the empty view is prepared before the rows are set, so an empty
          // list shows the no-followed-bloggers message.
          if (mStart == 0) {
            showEmptyView(false);
            mAdapter.setNewData(result.getResult().getResultList());
            return;
          }
          if (null != result.getResult().getResultList() && result.getResult().getResultList().size() > 0) {
            mAdapter.addData(result.getResult().getResultList());
            mAdapter.loadMoreComplete();
          } else {
            // A later page with no rows ends paging; passing true hides the end footer.
            mAdapter.loadMoreEnd(true);
          }
        }else {
          if (mStart == 0) {
            showEmptyView(true);
          } else {
            // If the page at offset 48 is rejected, mStart returns to 24 and the next load-more
            // request asks for 48 again.
            mStart = mStart - mPageSize;
            mAdapter.loadMoreFail();
          }
        }
      }
    });
  }

}
