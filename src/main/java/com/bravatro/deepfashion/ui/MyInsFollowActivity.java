/*
 * Shows whether the user has a linked INS account and, when one is linked, pages through the
 * followed-blogger list. initViews registers on EventBus, builds the list and asks for the account
 * state behind the loading overlay; that answer decides between the link panel and the count plus
 * list. Paging keeps a single offset, mStart: load-more advances it, a failed load-more rolls it
 * back, and loadBloggers requests whatever mStart holds. Typing an account and tapping tv_link
 * looks it up and hands the blogger to ReadInsBloggerActivity.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.MyInsBlogAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.FollowInsStatusBean;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.MyInsFollowCountBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * My INS following. Without a linked INS account the user types one; getInsBloggerDetail finds it
 * and ReadInsBloggerActivity imports it (and opens this screen again). With one, the bloggers it
 * follows are listed with follow buttons (MyInsBlogAdapter), under "followed/total" counts that
 * reload on the adapter's events 34 and 35.
 */
public class MyInsFollowActivity extends BaseLayoutActivity {

    @Bind(R.id.ll_link)
    LinearLayout mLlLink;
    @Bind(R.id.et_ins_account)
    EditText mEtInsAccount;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.rv_ins)
    RecyclerView mRvIns;

    private MyInsBlogAdapter mAdapter;
    /**
     * Offset of the next page asked from getInsBloggerList. At 0 the page replaces the list
     * instead of being appended to it.
     */
    private int mStart = 0;
    /**
     * Used both to step mStart and in the end-of-list test; getInsBloggerList receives only the
     * offset, not this size.
     */
    private int pageSize = 24;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ins_follow;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy. Without this call the @Subscribe handler never
        // runs, and without the unregister the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        mAdapter = new MyInsBlogAdapter(R.layout.item_search_blog, this);
        mRvIns.setLayoutManager(new LinearLayoutManager(this));
        mRvIns.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves first because loadBloggers reads mStart, and its failure paths
                // undo this step. For example, mStart goes from 24 to 48 for the request and back
                // to 24 if that request fails.
                mStart += pageSize;
                loadBloggers();
            }
        }, mRvIns);
        // The overlay started here is hidden by loadAccountState's callbacks, whichever way the
        // request ends.
        startLoading();
        loadAccountState();
    }

    private void loadAccountState() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getInsAccountState(),
                new BaseSubscriber<BaseResultBean<FollowInsStatusBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<FollowInsStatusBean> result) {
                        stopLoading();
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        // A missing result and a blank account both count as not linked. In that
                        // case only the link panel is shown, and neither the count nor the list is
                        // requested.
                        if (result.getResult() == null || TextUtils.isEmpty(result.getResult().getInsAccount())) {
                            mLlLink.setVisibility(View.VISIBLE);
                        } else {
                            mTvCount.setVisibility(View.VISIBLE);
                            loadCount();
                            loadBloggers();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    private void loadCount() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getMyInsFollowCount(),
                new BaseSubscriber<BaseResultBean<MyInsFollowCountBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<MyInsFollowCountBean> result) {
                        if (result.isSuccess() && result.getResult() != null) {
                            // Shows followed over total, e.g. 12 followed of 300 reads "12/300".
                            // An unsuccessful or empty answer leaves the old text in place.
                            mTvCount.setText(result.getResult().getInsFollowCount() + "/" + result.getResult().getInsToltalBloggerCount());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed count request is only logged; the count text keeps its previous
                        // value.
                        e.printStackTrace();
                    }
                });
    }

    private void loadBloggers() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.getInsBloggerList(mStart + ""),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<MyInsFollowListBean>> result) {
                        if (!result.isSuccess()) {
                            // Only a load-more (mStart > 0) is rolled back and marked failed, so
                            // the next load-more retries the same offset. A failed first page
                            // leaves the list as it was and only shows the message.
                            if (mStart > 0) {
                                mStart -= pageSize;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        // The first page replaces the data even when its list is null; later pages
                        // are appended only when non-null.
                        if (mStart == 0) {
                            mAdapter.setNewData(result.getResult().getResultList());
                        } else if (result.getResult().getResultList() != null) {
                            mAdapter.addData(result.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                        // Paging ends once this page reaches the total. With resultCount 40,
                        // offset 0 gives 24 < 40 and continues, while offset 24 gives 48 ≥ 40 and
                        // ends.
                        if (mStart + pageSize >= result.getResult().getResultCount()) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        if (mStart > 0) {
                            mStart -= pageSize;
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    private void findInsAccount(String account) {
        startLoading();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getInsBloggerDetail(account),
                new BaseSubscriber<BaseResultBean<InsBloggerBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<InsBloggerBean> result) {
                        stopLoading();
                        // Only a successful answer that carries a blogger opens
                        // ReadInsBloggerActivity, which receives it under "dataBean". Passing it
                        // through putExtra requires the bean to be Parcelable or Serializable.
                        if (result.isSuccess() && result.getResult() != null) {
                            Intent intent = new Intent(MyInsFollowActivity.this, ReadInsBloggerActivity.class);
                            intent.putExtra("dataBean", result.getResult());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(BaseEventBus event) {
        // Any other BaseEventBus code is ignored. Even for these two codes, only the count is
        // reloaded, not the list.
        if (event.getCode() == 34 || event.getCode() == 35) {
            loadCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.fl_back, R.id.tv_link})
    public void onViewClicked(View view) {
        // Only fl_back and tv_link are bound to this method, so any other id here is tv_link.
        if (view.getId() == R.id.fl_back) {
            finish();
            return;
        }
        String account = mEtInsAccount.getText().toString().trim();
        // The input is trimmed first, so empty or whitespace-only text sends no request.
        if (!TextUtils.isEmpty(account)) {
            findInsAccount(account);
        }
    }
}
