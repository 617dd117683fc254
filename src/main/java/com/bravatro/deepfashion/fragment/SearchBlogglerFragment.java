/*
 * Shows bloggers matching the search text in a single-column list. The list is filled by one
 * searchBloggers request and has no load-more, so it ends with the first reply. initViews relies
 * on the binder having set mRecyclerview already, because it sets up the list and starts the
 * request in the same pass. Tapping a row opens BlogDetailsActivity with that blogger's id, unless
 * the blogger has not been fetched yet. The bottom bar's click reaches onFindBloggerClicked
 * through the generated binder.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.FindBlogAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.FindBloggerActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

/**
 * Blogger tab of SearchResultActivity: up to 20 bloggers matching the "text" argument (searchBloggers
 * takes no offset), with follow buttons. Its bottom bar opens FindBloggerActivity to find or add an
 * INS blogger by nickname.
 */
public class SearchBlogglerFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Created in initViews; the row click handler and the response handler both read and replace
     * its data.
     */
    private FindBlogAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_bloggler;
    }

    @Override
    public void initViews() {
        // The hosting activity is cast to BaseActivity, so hosting this fragment in any other
        // activity throws ClassCastException here.
        adapter = new FindBlogAdapter(R.layout.item_search_blog, (BaseActivity) getActivity());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binding first attaches the adapter to the list, and BaseQuickAdapter needs that before
        // setEmptyView can inflate a layout id into it.
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes getData() directly, which matches because this adapter adds
                // no header rows.
                FindBloggerBean blogger = adapter.getData().get(position);
                // As in FindBloggerActivity: a blogger not fetched yet has no page to open.
                if (blogger.getFetchStatus() == 0) {
                    ToastUtils.showToastLong(R.string.frags_follow_first);
                    return;
                }
                Intent intent = new Intent(getActivity(), BlogDetailsActivity.class);
                intent.putExtra("sourcePage", "blogger_search_result");
                intent.putExtra("trackSourceType'", "search_result");
                // The id is passed as a string, so an id of 42 becomes the extra "42".
                intent.putExtra("blogId", "" + blogger.getId());
                startActivity(intent);
            }
        });
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The request is added to the fragment's subscription set from BaseFragment; the "text"
        // argument must be present in the fragment's arguments.
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.searchBloggers(getArguments().getString("text"), "20"), new BaseSubscriber<BaseResultBean<BaseResultPageBean<FindBloggerBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<FindBloggerBean>> result) {
                if (result.isSuccess()) {
                    adapter.setNewData(result.getResult().getResultList());
                    // The empty layout is set only once a reply succeeds, so the list stays blank
                    // rather than showing "no results" while the request is pending or after it
                    // fails.
                    adapter.setEmptyView(R.layout.layout_empty_search);
                } else {
                    // On a server-side error the list is left as it is, which on this one-shot
                    // load means empty.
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

    @OnClick(R.id.tv_find_blogger)
    public void onFindBloggerClicked() {
        // Reached only through the binder's debounced listener on the find-blogger bar.
        startActivity(new Intent(getActivity(), FindBloggerActivity.class));
    }
}
