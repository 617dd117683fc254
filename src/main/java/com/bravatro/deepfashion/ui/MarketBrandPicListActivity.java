/*
 * Shows one brand's pictures in a two-column staggered grid, loaded 24 per page. Above the grid
 * sit a horizontal row of category tags and a sort dropdown offering "最新" (sort by time) or "浏览"
 * (sort by views). initViews reads the brand and category from the intent, wires the adapters, and
 * starts the category request and the first picture request. mStart is the shared paging offset: a
 * refresh, a sort change or a tag change resets it to 0, load more adds pageSize to it, and a
 * failed page subtracts pageSize again. The dropdown is an overlay that is added as the second
 * child of the content frame, and its presence is detected by the frame's child count.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.CategroyByBrandAdapter;
import com.bravatro.deepfashion.adapter.MarketDetailAdapter;
import com.bravatro.deepfashion.adapter.RecentSortAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.CategoryByBrandBean;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.CustomStaggeredGridLayoutManager;
import com.bravatro.deepfashion.utils.ViewAnimUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MarketBrandPicListActivity extends BaseLayoutActivity{

    /**
     * Holds this activity; it is used as the context for the picture adapter.
     */
    private Activity mActivity;
    private MarketDetailAdapter marketDetailAdapter;
    /**
     * Offset of the page being requested. It is sent with the request and compared against when
     * the response arrives.
     */
    private int mStart = 0;
    /**
     * Total result count reported by the last non-empty page; used to detect the last page.
     */
    private int count = 0;
    //分页大小设置为24
    private int pageSize = 24;
    private CategroyByBrandAdapter categoryAdapter;
    /**
     * Sort key sent with every picture request. It is "time" for "最新" and "views" for "浏览".
     */
    String sortType = "time"; //time or views
    String brandName;
    /**
     * The collection's category from the intent until a category tag is tapped; the "全部" tag maps
     * to an empty string.
     */
    String category;

    /**
     * Adapter for the sort dropdown; it is attached to the overlay's list each time the overlay is
     * opened.
     */
    RecentSortAdapter sortAdapter;
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    /**
     * The RecyclerView taken from mPullToRefresh; it shows the picture grid.
     */
    private RecyclerView mRecyclerView;
    /**
     * 跟布局view
     */
    FrameLayout contentFrame;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.tv_look)
    TextView tvLook;
    @Bind(R.id.view_down)
    ImageView viewDown;
    @Bind(R.id.tv_new)
    TextView mTvNew;
    @Bind(R.id.rv_tag)
    RecyclerView rvTag;

    //可上滑最新标签数据
    List<ShowSortBean> sortList = new ArrayList<>();
    //当前选中的排序位置
    private int selectedSortPosition = 0;

    //自定义瀑布流布局
    CustomStaggeredGridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_brand_pic_details;
    }

    @Override
    public void initViews() {

        // The window's content frame. It normally holds a single child (this layout); while the
        // sort dropdown is open it holds a second child, the overlay.
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentFrame = (FrameLayout) contentView;

        startLoading();

        Intent intent = getIntent();
        if (null != intent) {
            brandName = intent.getStringExtra("brandName");
            category = intent.getStringExtra("categoryName");
        }

        // The first option starts out selected, which matches selectedSortPosition 0 and sortType
        // "time".
        ShowSortBean sortBean0 = new ShowSortBean("最新", true);
        sortList.add(sortBean0);
        ShowSortBean sortBean1 = new ShowSortBean("浏览", false);
        sortList.add(sortBean1);

        sortAdapter = new RecentSortAdapter(R.layout.item_sub_sort_area);
        //排序点击事件监听
        sortAdapter.setOnSortClickListener(new RecentSortAdapter.OnSortClickListener() {
            // Enables grid scrolling again, marks the tapped option as selected and clears the
            // flag on the previous one, then maps the option to a sort key and reloads from offset
            // 0. Example: with "最新" at position 0 selected, tapping position 1 selects "浏览",
            // deselects position 0, sets sortType to "views" and requests offset 0.
            @Override
            public void onSortClick(BaseQuickAdapter adapter, int position) {
                layoutManager.setScrollEnabled(true);
                ViewAnimUtils.closeArrow(viewDown);
                ShowSortBean sortBean = (ShowSortBean) adapter.getData().get(position);
                sortBean.setSelected(true);
                sortAdapter.setData(position, sortBean);
                //上次选择了其他tab
                if (selectedSortPosition != -1 && selectedSortPosition != position) {
                    ShowSortBean sortBean1 = sortList.get(selectedSortPosition);
                    sortBean1.setSelected(false);
                    sortAdapter.setData(selectedSortPosition, sortBean1);
                }
                String sortName = sortBean.getSortName();
                // Any name other than "最新" maps to "views".
                sortType = sortName.equals("最新") ? "time" : "views";

                mStart = 0;
                // Jumps to the top so that the first page of the new sort is shown from its start.
                mRecyclerView.scrollToPosition(0);
                loadPictures(sortType);
                mTvNew.setText(sortName);
                // Closes the dropdown by removing the overlay, but only when the frame holds
                // exactly two children.
                if (null != contentFrame) {
                    int childCount = contentFrame.getChildCount();
                    if (childCount == 2) {
                        contentFrame.removeViewAt(1);
                    }
                }
                selectedSortPosition = position;
            }
        });

        tvTitle.setText(brandName);

        mActivity = this;

        startLoading();
        marketDetailAdapter = new MarketDetailAdapter(mActivity,R.layout.item_market_detail_pic);
        mRecyclerView = mPullToRefresh.getRecyclerView();
        //瀑布流布局
        layoutManager = new CustomStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(marketDetailAdapter);

        categoryAdapter = new CategroyByBrandAdapter(R.layout.item_categroy_by_brand);
        rvTag.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvTag.setAdapter(categoryAdapter);
        categoryAdapter.bindToRecyclerView(rvTag);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tag that is already selected does nothing and sends no request.
                if (position == categoryAdapter.getClickPosition()) {
                    return;
                }
                // The "全部" tag sends an empty category string. Any other tag sends its own text.
                category = "全部".equals(adapter.getData().get(position)) ? "" :
                        (String) adapter.getData().get(position);
                categoryAdapter.setClickPosition(position);
                // Redraws the whole row so that the highlight moves to the new click position.
                adapter.notifyDataSetChanged();

                mStart = 0;
                mRecyclerView.scrollToPosition(0);
                loadPictures(sortType);
            }
        });

        //1.加载品牌分类标签
        loadCategories(brandName);
        //2.加载美图数据
        loadPictures(sortType);

        //3.PullToRefresh 相关设置
        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at offset 0 and keeps the current sort and category.
                mStart = 0;
                loadPictures(sortType);
            }
        });
        marketDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request is sent, so pages go 0, 24, 48 and so
                // on. A failure rolls the offset back by one page.
                mStart += pageSize;
                loadPictures(sortType);
            }
        });
    }


    /**
     * 1.加载品牌分类标签
     */
    private void loadCategories(String brand) {
        // Requests the brand's category list. A successful response goes to handleCategories; a
        // network failure stops the loading state and shows a toast.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.getCategoriesByBrand(brand),
                        new BaseSubscriber(this){
                            @Override
                            protected void onSuccess(Object baseResult) {
                                handleCategories((BaseResultBean) baseResult);
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                MarketBrandPicListActivity.this.stopLoading();
                                throwable.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }
                        });
    }

    /**
     * Puts "全部" at the front of the list and selects the entry that matches the current category.
     * When there is no match, indexOf returns -1 and Math.max turns it into 0 ("全部"). Example: the
     * server returns ["A","B"] and category is "B", so the list becomes ["全部","A","B"] and
     * position 2 is selected. When the result is unsuccessful, only the error text is shown.
     */
    protected void handleCategories(BaseResultBean<CategoryByBrandBean> baseResult) {
        if (baseResult.isSuccess()) {
            stopLoading();
            baseResult.getResult().getCategory().add(0, "全部");
            categoryAdapter.setClickPosition(Math.max(0, baseResult.getResult().getCategory().indexOf(category)));
            categoryAdapter.setNewData(baseResult.getResult().getCategory());
        } else {
            ToastUtils.showToastLongText(baseResult.getErrorDesc());
        }
    }

    //2.加载美图数据
    private void loadPictures(String sort) {
        // Captures the offset of this request so that the callbacks can tell whether a newer
        // request has replaced it.
        final int start = mStart;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestPage(
                        apiService.getMarketImages(
                                RequestParams.brandCategoryParams(mStart, brandName, category, sort)),
                        new BaseSubscriber(this) {
                            @Override
                            protected void onSuccess(Object baseResult) {
                                // Ignores the response when mStart has moved since the request was
                                // sent. For example, a load more at offset 24 that is still in
                                // flight when the sort is changed back to offset 0 would otherwise
                                // append stale rows.
                                if (start != mStart) {
                                    return;
                                }
                                handlePictures((BaseResultBean) baseResult);
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                // The toast is shown before the stale check, so even a failure of
                                // a replaced request shows it.
                                MarketBrandPicListActivity.this.stopLoading();
                                throwable.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                                if (start != mStart) {
                                    return;
                                }
                                // A failed first page only ends the refresh indicator. A failed
                                // later page takes the offset back by one page (from 48 to 24,
                                // say) and marks load more as failed so that it can be requested
                                // again.
                                if (start == 0) {
                                    mPullToRefresh.finishRefresh();
                                } else {
                                    mStart -= pageSize;
                                    marketDetailAdapter.loadMoreFail();
                                }
                            }
                    });
    }

    /**
     * Handles a page result. A non-empty first page replaces the grid, while a later page is
     * appended. An empty page ends load more, and when it is the first page it also clears the
     * grid.
     */
    protected void handlePictures(BaseResultBean<BaseResultPageBean<MarketBean>> baseResult) {
        if (baseResult.isSuccess()) {
            stopLoading();
            if (baseResult.getResult().getResultList() != null && baseResult.getResult().getResultList().size() > 0) {
                count = baseResult.getResult().getResultCount();
                if (mStart == 0) {
                    marketDetailAdapter.setNewData(baseResult.getResult().getResultList());
                    mPullToRefresh.finishRefresh();
                } else {
                    marketDetailAdapter.addData(baseResult.getResult().getResultList());
                    marketDetailAdapter.loadMoreComplete();
                }
                //最后一页
                if (mStart + pageSize > count) {
                    marketDetailAdapter.loadMoreEnd();
                }
            } else {
                if (mStart == 0) {
                    marketDetailAdapter.setNewData(new ArrayList<MarketBean>());
                    mPullToRefresh.finishRefresh();
                }
                marketDetailAdapter.loadMoreEnd();
            }
        } else {
            ToastUtils.showToastLongText(baseResult.getErrorDesc());
            if (mStart == 0) {
                mPullToRefresh.finishRefresh();
            } else {
                mStart -= pageSize;
                marketDetailAdapter.loadMoreFail();
            }
        }
    }


    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Opens or closes the sort dropdown, depending on the content frame's child count.
     */
    @OnClick({R.id.tv_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new:
                int childCount = contentFrame.getChildCount();
                if (childCount == 1) {
                    // While the overlay covers the grid, grid scrolling is switched off and the
                    // arrow icon shows the open state.
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.openArrow(viewDown);
                    View contentView = LayoutInflater.from(this).
                            inflate(R.layout.layout_recent_second_type, null);
                    RecyclerView rvRecent = (RecyclerView) contentView.findViewById(R.id.rv_recent);
                    View viewBg = contentView.findViewById(R.id.view_bg);
                    rvRecent.setLayoutManager(new LinearLayoutManager(this));
                    rvRecent.setAdapter(sortAdapter);
                    // The beans in sortList carry the selected flags that onSortClick sets, so
                    // reopening the dropdown shows the current choice.
                    sortAdapter.setNewData(sortList);
                    // The overlay fills the frame and sits on top of the activity layout as child
                    // index 1.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);
                    contentView.setLayoutParams(params);
                    contentFrame.addView(contentView);

                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            // Hands the click to the instrumentation agent before handling it.
                            VdsAgent.onClick(this, view);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.closeArrow(viewDown);
                            // Tapping the dimmed background closes the dropdown: it removes child
                            // 1, enables scrolling again and closes the arrow.
                            contentFrame.removeViewAt(1);
                        }
                    });
                } else {
                    // Tapping tv_new while the overlay is open closes it the same way.
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.closeArrow(viewDown);
                    contentFrame.removeViewAt(1);
                }


                break;
        }
    }

}
