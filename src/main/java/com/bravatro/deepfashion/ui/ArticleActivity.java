/*
 * Shows a paged article list. initViews puts a vertical list inside the pull-to-refresh view and
 * loads the first page. The adapter's load-more callback then fetches later pages by offset.
 * mStart is the shared offset: requests append it to the article path, and responses read it to
 * choose between replacing or appending data and between failure displays. The error layout
 * appears when there is no network or the first page fails, and any successful response hides it.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.ArticleAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.InsArticleBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

import java.io.IOException;

import okhttp3.Request;

public class ArticleActivity extends BaseLayoutActivity {
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;
    private RecyclerView mRecyclerView;
    private ArticleAdapter adapter;
    private Activity mActivity;
    private int mStart = 0;

    /**
     * Items per page. mStart moves in steps of this size: 0, 24, 48 and so on.
     */
    private int pageSize = 24;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_refresh;
    }

    @Override
    public void initViews() {
        setTitle("专栏");
        mActivity = this;
        mRecyclerView = mPullToRefresh.getRecyclerView();
        // Without a network the error view shows at once, but the first request is still sent
        // below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            stopLoading();
            mNetRefresh.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleAdapter(mActivity, R.layout.item_articler);
        mRecyclerView.setAdapter(adapter);
        // Pulling is turned off, so the list only grows through load-more.
        mPullToRefresh.setCanPull(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request is sent, and a failed load-more rolls it
                // back so the same page is retried.
                mStart += pageSize;
                loadArticles();
            }
        });
        loadArticles();
    }

    private void loadArticles() {
        // The offset is appended straight to the path, so the second page requests offset 24.
        HttpHelper.get(ApiUrls.platformBasePath() + ApiUrls.articleListPath + mStart, new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed first page shows the error view. Load-more failures end the footer
                // and show a toast.
                if (mStart != 0) {
                    mStart -= pageSize;
                    stopLoading();
                    adapter.loadMoreFail();
                    ToastUtils.showToastShort(R.string.rhNet_err);
                } else {
                    stopLoading();
                    mNetRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                mNetRefresh.setVisibility(View.GONE);
                stopLoading();
                InsArticleBean articleBean = JSON.parseObject(response, InsArticleBean.class);
                if (articleBean.isSuccess()) {
                    // A null or empty list ends paging through loadMoreEnd, and this happens on
                    // the first page too.
                    if (articleBean.getResult().getResultList() != null && articleBean.getResult().getResultList().size() > 0) {
                        // Offset 0 replaces the adapter's data. Any later offset appends the new
                        // items and closes the load-more footer as complete.
                        if (mStart == 0)
                            adapter.setNewData(articleBean.getResult().getResultList());
                        else {
                            adapter.addData(articleBean.getResult().getResultList());
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else if (mStart != 0) {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        // Retries at the current mStart. After a first-page failure this is 0.
        loadArticles();
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }
}
