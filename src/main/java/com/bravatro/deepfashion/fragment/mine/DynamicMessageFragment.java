/*
 * Shows type "8" notifications page by page, using pull-to-refresh and the adapter's load-more.
 * mStart is the shared offset: a refresh sets it to 0, a load-more adds pageSize before
 * requesting, and a failed page subtracts it again. A first page replaces the list and, unless
 * silent, marks the type read, which posts BaseEventBus code 56 on success. Later pages are
 * appended, and an empty or failed first page shows an empty view instead.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.DynamicAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.LogUtil;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态消息
 */
public class DynamicMessageFragment extends BaseMessageFragment {

    private DynamicAdapter adapter;

    @Override
    protected void onInitView() {
        // mType comes from the base class and is set before the adapter and listeners, so every
        // request and the read mark use "8".
        mType = "8";
        adapter = new DynamicAdapter((BaseActivity) getActivity(), R.layout.item_dynamic_notifi_list);
        recyclerView.setAdapter(adapter);

        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                // Setting the offset to 0 first makes the response handler take the first-page
                // branch and replace the list.
                mStart = 0;
                loadPage();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves forward before the request. With pageSize 20, going from 0 to
                // 20 and then failing rolls it back to 0, so a retry asks for the same page again.
                mStart += pageSize;
                loadPage();
            }
        }, recyclerView);

    }

    /**
     * loadPage always passes silent false, so a first page loaded through it also marks the type
     * read.
     */
    protected void loadPage() {
        onLoadData(false);
    }

    @Override
    protected void onLoadData(final boolean silent) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The offset is sent as a decimal string, for example "40".
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.getNotificationList(mStart + "", mType)
                , new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // refreshComplete is called only for a first page, since later pages run
                        // through load-more rather than the pull-to-refresh view.
                        if (mStart == 0) {
                            mPullToRefresh.refreshComplete();
                        }
                        // showEmptyView does nothing unless mStart is 0, so a failed later page
                        // shows the toast and fails the load-more.
                        showEmptyView(true);
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        if (mStart != 0) {
                            mStart -= pageSize;
                            adapter.loadMoreFail();
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<NotificationBean>> baseResultBean) {
                        if (baseResultBean.isSuccess()) {
                            // A null list and an empty list are handled alike, as having no more
                            // data.
                            if (baseResultBean.getResult().getResultList() != null && baseResultBean.getResult().getResultList().size() > 0) {
                                if (mStart == 0) {
                                    if (!silent) {
                                        markRead("8");
                                    }
                                    mPullToRefresh.refreshComplete();
                                    adapter.setNewData(baseResultBean.getResult().getResultList());
                                } else {
                                    adapter.addData(baseResultBean.getResult().getResultList());
                                    adapter.loadMoreComplete();
                                }
                                // With mStart 20, pageSize 20 and a count of 35, 40 > 35 ends
                                // loading. With a count of 40 the test fails, so one more page is
                                // requested, comes back empty and is ended by the else branch.
                                if (mStart + pageSize > baseResultBean.getResult().getResultCount()) {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                if (mStart == 0) {
                                    mPullToRefresh.refreshComplete();
                                    // An empty first page clears any rows kept from an earlier
                                    // load.
                                    adapter.setNewData(null);
                                }
                                showEmptyView(false);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (mStart == 0) {
                                mPullToRefresh.refreshComplete();
                            }
                            showEmptyView(true);
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                            if (mStart != 0) {
                                mStart -= pageSize;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });

    }

    /**
     * 设置消息为已读
     */
    public void markRead(final String type) {
        // The requested type is logged at error level before the request goes out.
        LogUtil.e("设置已读的类型是：" + type);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.setNotificationRead(type),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed read mark is only printed: no toast is shown and no event is
                        // posted.
                        e.printStackTrace();
                    }

                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        if (baseResultBean.isSuccess()) {
                            // Event code 56 is posted only after the server confirms the read
                            // mark.
                            EventBus.getDefault().post(new BaseEventBus<Object>(56));
                        }
                    }
                });
    }


    /**
     * 显示空页面
     */
    private void showEmptyView(boolean isNetworkError) {
        if (mStart != 0) {
            return;
        }
        // A new view is inflated without a parent on each call and replaces the adapter's previous
        // empty view.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_notifi_empty, null);
        if (isNetworkError) {
            textView.setText("网络异常，请稍后重试");
        } else {
            textView.setText("暂无相关消息");
        }
        adapter.setEmptyView(textView);
    }
}
