/*
 * Pages through the followed bloggers with an offset, mStart, that moves forward by pageSize for
 * each load-more and moves back when a page fails. Every page goes through loadBloggers: the first
 * page replaces the list, later pages are appended, and the adapter is told when the last page has
 * arrived. The screen also listens on the EventBus so that a row can be removed while it is open,
 * and it unregisters in onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.MyFollowBlogAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * All the bloggers I follow, most recently updated first (order "2", as the subscri tab's strip).
 * A tap opens the blogger, where the user follows or unfollows; an unfollow there posts the
 * BlogFollowBean that removes the row here.
 */
public class MyFollowBlogActivity extends BaseLayoutActivity {

    @Bind(R.id.rv_follow)
    RecyclerView mRvFollow;

    private MyFollowBlogAdapter mAdapter;
    private int mStart = 0;
    /**
     * Not sent with the request; it only steps mStart and decides when the list has ended.
     */
    private int pageSize = 24;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow_blog;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        mAdapter = new MyFollowBlogAdapter(R.layout.item_my_follow_blog);
        mRvFollow.setLayoutManager(new LinearLayoutManager(this));
        mRvFollow.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyFollowBlogActivity.this, BlogDetailsActivity.class);
                intent.putExtra("blogId", "" + mAdapter.getData().get(position).getId());
                intent.putExtra("sourcePage", "followed_index");
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves before the request and is moved back if the request fails.
                mStart += pageSize;
                loadBloggers();
            }
        }, mRvFollow);
        // The loading view covers only the first page, and both callbacks call stopLoading.
        startLoading();
        loadBloggers();
    }

    private void loadBloggers() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(
                apiService.getFollowedBloggerList(RequestParams.startOrderParams(mStart, "2")),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<BlogFollowBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<BlogFollowBean>> result) {
                        stopLoading();
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            // Only a later page rolls back. For example, a failed load at 24
                            // returns mStart to 0, so the next load-more asks for 24 again; a
                            // failed first page leaves the list as it was.
                            if (mStart > 0) {
                                mStart -= pageSize;
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // The first page replaces the data; a later page is appended only when its
                        // list is not null.
                        if (mStart == 0) {
                            mAdapter.setNewData(result.getResult().getResultList());
                        } else if (result.getResult().getResultList() != null) {
                            mAdapter.addData(result.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                        // Example with 50 bloggers: at 0, 24 < 50 and more can load; at 24, 48 <
                        // 50; at 48, 72 >= 50 ends the list. With 24 or fewer bloggers, the list
                        // ends after the first page.
                        if (mStart + pageSize >= result.getResult().getResultCount()) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        // Same rollback as for a rejected page, after the network-error toast.
                        if (mStart > 0) {
                            mStart -= pageSize;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Posted after an unfollow (BlogDetailsActivity, PictureBlogAdapter) with the blogger's id.
     */
    @Subscribe
    public void onEventMainThread(BlogFollowBean bean) {
        // With no threadMode, this handler runs on the posting thread. Rows are matched on a
        // non-null id with equals, and only the first match is removed from the adapter's own
        // list, followed by a full refresh.
        List<BlogFollowBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() != null && data.get(i).getId().equals(bean.getId())) {
                data.remove(i);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }
}
