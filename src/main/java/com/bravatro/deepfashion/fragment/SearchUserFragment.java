/*
 * Lists the users found for a search text, on one screen with no paging. initViews prepares the
 * recycler and adapter and makes each tap open OtherUserActivity for the tapped row. It then sends
 * a single search request tied to getSubscriptions(). The result either fills the adapter or shows
 * the server's error text.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.SearchUserAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

/**
 * User tab of SearchResultActivity: up to 20 users matching the "text" argument (searchUsers takes
 * no offset). A tap opens the user's page.
 */
public class SearchUserFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private SearchUserAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initViews() {
        adapter = new SearchUserAdapter(R.layout.item_search_user);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binding the adapter to the recycler, instead of only setting it, gives it the parent
        // that setEmptyView(int) later inflates its layout into.
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OtherUserActivity.class);
                // The id goes out as a string extra built by concatenation, so an id of 42 is sent
                // as "42".
                intent.putExtra("id", "" + adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The fragment must be created with arguments, because getArguments() returns null
        // otherwise and this line throws.
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.searchUsers(getArguments().getString("text"), "20"), new BaseSubscriber<BaseResultBean<BaseResultPageBean<SearchUserBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<SearchUserBean>> result) {
                if (result.isSuccess()) {
                    adapter.setNewData(result.getResult().getResultList());
                    // The empty view is set only after a successful answer. An empty result
                    // therefore shows the search-empty layout, while a failed request leaves a
                    // blank list.
                    adapter.setEmptyView(R.layout.layout_empty_search);
                } else {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }
}
