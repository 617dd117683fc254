package com.bravatro.deepfashion.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.NewBlogAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BloggerTagActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.List;

import rx.Observable;

/**
 * One tab of NewBlogActivity, chosen by the "new_blog_arg" argument (the tab index): 0 recommended
 * bloggers, 1 the popularity list, 2 to 5 a region, 6 to 8 the bloggers of a tag category, which the
 * filter bar narrows through BloggerTagActivity (its "type" 1 to 3). Pages by item offset.
 */
public class NewBlogFragment extends BaseFragment {
    @Bind(R.id.tv_filter)
    TextView mTvFilter;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Region tabs 2 to 5, in NewBlogActivity's title order.
     */
    private static final String[] REGIONS = {"日系", "韩系", "中国", "欧美"};
    private int mArg;
    private int mStart;
    private NewBlogAdapter adapter;
    /**
     * BloggerTagActivity's last result, under its own extra keys. Empty until the user filters.
     */
    private Bundle mFilters = new Bundle();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_blog;
    }

    @Override
    public void initViews() {
        mArg = getArguments().getInt("new_blog_arg");
        mTvFilter.setVisibility(mArg >= 6 ? View.VISIBLE : View.GONE);
        adapter = new NewBlogAdapter(R.layout.item_blog, getActivity(), "recommend_blogger");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart = adapter.getData().size();
                loadBloggers();
            }
        }, mRecyclerview);
        loadBloggers();
    }

    private void loadBloggers() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        Observable<BaseResultBean<BaseResultPageBean<NewBlogBean>>> observable;
        if (mArg == 0) {
            observable = apiService.getRecommendedBloggersPage(mStart + "", "20");
        } else if (mArg == 1) {
            observable = apiService.getPopularityBloggerList(mStart + "");
        } else if (mArg <= 5) {
            observable = apiService.getRecommendedBloggersByRegion(mStart + "", REGIONS[mArg - 2]);
        } else {
            observable = apiService.getRecommendBloggerList(RequestParams.searchParams(mStart, mArg - 5,
                    mFilters.getString("clothingType"), mFilters.getString("identityType"), mFilters.getString("postType"),
                    mFilters.getString("regionType"), mFilters.getString("styleType"), mFilters.getString("materialType"),
                    mFilters.getString("inspirationType")));
        }
        RequestHelper.getInstance(getSubscriptions()).requestPage(observable, new BaseSubscriber<BaseResultBean<BaseResultPageBean<NewBlogBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<NewBlogBean>> result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                    adapter.loadMoreFail();
                    return;
                }
                List<NewBlogBean> list = result.getResult().getResultList();
                // Offset 0 replaces the list (a new filter or the first load); later pages append.
                if (mStart == 0) {
                    adapter.setNewData(list);
                } else if (list != null) {
                    adapter.addData(list);
                }
                if (list == null || list.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Opens the tag picker of this tab's category with the current choices; its result reloads the
     * list from the start.
     */
    @OnClick(R.id.tv_filter)
    public void onFilterClicked() {
        Intent intent = new Intent(getActivity(), BloggerTagActivity.class);
        intent.putExtras(mFilters);
        intent.putExtra("type", mArg - 5);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            mFilters = data.getExtras();
            mStart = 0;
            loadBloggers();
        }
    }
}
