/*
 * Pages through picture search results. initViews reads the search text, sets up a two-column
 * staggered grid and a load-more listener, then calls loadPictures with mStart still 0. Each
 * load-more request sets mStart to the current item count and calls loadPictures again. The
 * response handler replaces the data at offset 0 and appends otherwise. It then closes the footer
 * as ended, complete or failed.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.List;

/**
 * Picture tab of SearchResultActivity: pictures matching the "text" argument in a two-column grid,
 * paged by item offset. PictureAdapter opens a picture's details and favourites it.
 */
public class SearchPictureFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private PictureAdapter adapter;
    /**
     * Read once in initViews and reused for every page request.
     */
    private String searchText;
    /**
     * Offset of the next request, shared between the load-more listener and the response handler;
     * 0 means the first page.
     */
    private int mStart;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initViews() {
        searchText = getArguments().getString("text");
        // The adapter receives fixed labels for this screen, including the "pic_search_result"
        // source page also used by the omnibus tab.
        adapter = new PictureAdapter(getActivity(), R.layout.item_picture_bottom, "搜索结果", "pic_search_result", "search_result");
        // A staggered grid lets pictures of different heights pack into two columns without equal
        // row heights.
        mRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset equals the number of pictures shown: after 20, the next request
                // starts at 20. A failed page leaves the count unchanged, so a retry repeats that
                // offset.
                mStart = adapter.getData().size();
                loadPictures();
            }
        }, mRecyclerview);
        loadPictures();
    }

    private void loadPictures() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // "order" must not be null in a query map; "0" is the default (newest) order.
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.searchUserPosts(RequestParams.queryParams(mStart, searchText, "0")), new BaseSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                    // Closing the footer as failed keeps a retry possible.
                    adapter.loadMoreFail();
                    return;
                }
                List<PictureBean> list = result.getResult().getResultList();
                // On the first page the data is replaced and the no-results layout is attached.
                if (mStart == 0) {
                    adapter.setNewData(list);
                    adapter.setEmptyView(R.layout.layout_empty_search);
                } else if (list != null) {
                    adapter.addData(list);
                }
                // Only a null or empty page ends paging. Any non-empty page keeps load-more open,
                // even one shorter than a full page.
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
                // A network failure leaves the pictures already shown in place and lets the footer
                // retry.
                adapter.loadMoreFail();
            }
        });
    }
}
