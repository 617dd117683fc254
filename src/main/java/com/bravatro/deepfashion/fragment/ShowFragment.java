/*
 * Drives a runway-show screen: a horizontal strip of hot shows sits above a paged two-column grid
 * of shows, which can be filtered by season, brand, area and sort order. initViews takes the child
 * views out of the bound refresh widget and builds the adapters with their selection callbacks. It
 * then starts four independent loads: hot shows, the first grid page, the filter tags (areas,
 * which then start the brand list) and the season tree. Each picker is a view added to the
 * activity's content frame as its second child, and popupType names the open one; a label click
 * opens, toggles or swaps it. Settling a filter value writes the filter fields, resets mStart to
 * 0, removes the overlay and calls loadShowList, the same path that pull-to-refresh, load-more and
 * the EventBus reset message use.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.AreaSortAdapter;
import com.bravatro.deepfashion.adapter.BrandSearchAdapter;
import com.bravatro.deepfashion.adapter.RecentSortAdapter;
import com.bravatro.deepfashion.adapter.ShowAdapter;
import com.bravatro.deepfashion.adapter.ShowSearchAdapter;
import com.bravatro.deepfashion.adapter.ShowsTopAdapter;
import com.bravatro.deepfashion.adapter.SortContentAdapter;
import com.bravatro.deepfashion.adapter.SubSortContentAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.AreaBean;
import com.bravatro.deepfashion.bean.EventItemSelectedBean;
import com.bravatro.deepfashion.bean.HotShowBean;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.bean.ShowSearchBean;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.bravatro.deepfashion.bean.SortBean;
import com.bravatro.deepfashion.bean.TagBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.ShowDesignerActivity;
import com.bravatro.deepfashion.utils.CustomGridLayoutManager;
import com.bravatro.deepfashion.utils.HomeBehavior;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.ViewAnimUtils;
import com.bravatro.widget.PullToAppbarRefresh;
import com.bravatro.widget.RecyclerViewHRv;
import com.bravatro.widget.RecyclerViewImage;
import com.bravatro.widget.WordsNavigation;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Bound through ShowFragment$$ViewBinder. initViews reads every other view field below out of
     * this widget, so binding must have happened before initViews runs.
     */
    @Bind(R.id.pl_refresh)
    PullToAppbarRefresh mPlRefresh;
    /**
     * The view fields from here down to titleLayout are not bound. initViews fills them from
     * mPlRefresh's getters each time the view is built.
     */
    CoordinatorLayout mCoordinatorLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    RecyclerViewHRv mRecyclerViewHRv;
    RecyclerViewImage showRecycler;
    AppBarLayout mAppBarLayout;
    TextView tvSeason;
    ImageView ivSeason;
    TextView tvArea;
    ImageView ivArea;
    TextView tvBrand;
    ImageView ivBrand;
    TextView mTvRecent;
    ImageView ivRecent;
    TextView mTvCount;
    ConstraintLayout titleLayout;
    /**
     * Grid scrolling is switched off while a filter overlay covers the grid. Every path that
     * closes an overlay switches it back on.
     */
    CustomGridLayoutManager gridLayoutManager;
    LayoutInflater inflater;
    /**
     * The activity's android.R.id.content frame. Overlays are added to it and are always removed
     * at index 1, so the code reads one child as no overlay open and two children as one overlay
     * showing.
     */
    FrameLayout contentFrame;

    ShowsTopAdapter topAdapter;
    /**
     * Top-level season entries in the TreeMap's key order; they back the left column of the season
     * picker. The field stays null until the season tree has loaded, and the season click checks
     * for that.
     */
    private List<ShowSortBean> sortBeans;
    private LinearLayoutManager linearManager;
    ShowAdapter showAdapter;
    SortContentAdapter sortAdapter;
    SubSortContentAdapter subSortAdapter;
    ShowSearchAdapter searchAdapter;
    AreaSortAdapter areaAdapter;
    RecentSortAdapter recentAdapter;

    /**
     * Offset of the first show to request. A value of 0 means a first page, which replaces the
     * grid and ends the refresh spinner; any other value means a load-more page that is appended.
     */
    private int mStart = 0;
    private int pageSize = 24;
    /**
     * season and seasonYear are exclusive. A single-season row sets season and clears seasonYear,
     * and a whole-year row does the reverse; an empty string sends no filter for that field.
     */
    private String season = "";
    private String seasonYear = "";
    /**
     * Brand name sent as a filter. The "全部" row maps to an empty string here, while the label
     * falls back to "品牌".
     */
    private String brand = "";
    /**
     * loadShowList sends areaEnName. areaName only keeps the chosen display name and is not part
     * of the request.
     */
    private String areaEnName = "";
    private String areaName = "";
    /**
     * Label of the chosen sort row. loadShowList maps "最新上线" to "0" and "最受欢迎" to "1"; any other
     * label, "最近更新" included, is sent as "3".
     */
    private String sortOrder = "最新上线";
    private int popupType = -1; // 0代表季度，1代表品牌，2代表地区，3代表排序
    /**
     * Index of the chosen left-column row of the season picker, an index into sortBeans. It starts
     * at 0, and the reset event sets it back to 0.
     */
    private int lastPosition=0;
    /**
     * Chosen row in the right column, or -1 when there is none. It indexes whichever sublist
     * subSortAdapter currently shows, so picking a new left-column row resets it.
     */
    private int subSortPosition=-1;
    private int areaPosition=0;
    /**
     * Starts at 1 because mData holds the "热门品牌" header at index 0 and the preselected "全部" brand
     * row at index 1.
     */
    private int brandPosition=1;
    private int recentPosition=0;
    /**
     * Flat brand list for the grouped picker, holding header rows and brand rows in display order.
     * Each letter header stores a count one less than its own index here, and the letter
     * navigation adds one back. With three hot names the first letter header sits at index 5 and
     * stores 4.
     */
    private List<ShowSearchBean.ShowKeyBean> mData = new ArrayList<>();
    /**
     * Rows of the area picker. "全部" is inserted at index 0, so areaPosition 0 is that row.
     */
    List<ShowSortBean> areaSorts = new ArrayList<>();
    /**
     * Kept across view rebuilds, so initViews adds the three sort rows only while this list is
     * empty.
     */
    List<ShowSortBean> recentSorts = new ArrayList<>();
    /**
     * Season tree: each left-column entry maps to the rows of its right column. With no
     * comparator, the TreeMap orders keys by ShowSortBean's own ordering, and that ordering fixes
     * the left-column order and the positions stored in lastPosition.
     */
    private Map<ShowSortBean,List<ShowSortBean>> map = new TreeMap<>();
    /**
     * Area pairs from the tag response, plus a "全部" entry at index 0. A chosen area row is matched
     * here by indexOf to find the value sent as areaEnName.
     */
    private List<AreaBean> areas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show;
    }

    @Override
    public void initViews() {
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // skipped when it already holds. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Taken from the activity window rather than this fragment's layout, so overlays lie over
        // the activity's whole content area.
        contentFrame = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        inflater = LayoutInflater.from(getActivity());

        // These getters expose the refresh widget's inner children. Every later method relies on
        // the fields being set here.
        mCoordinatorLayout = mPlRefresh.getCoordinatorLayout();
        mCollapsingToolbarLayout = mPlRefresh.getCollapsingToolbarLayout();
        mRecyclerViewHRv = mPlRefresh.getRecyclerViewHRv();
        showRecycler = mPlRefresh.getRecyclerViewImage();
        mAppBarLayout = mPlRefresh.getAppBarLayout();
        tvSeason = mPlRefresh.getTvSeason();
        tvArea = mPlRefresh.getTvArea();
        tvBrand = mPlRefresh.getTvCategory();
        mTvRecent = mPlRefresh.getTvRecent();
        ivArea = mPlRefresh.getIvArea();
        ivSeason = mPlRefresh.getIvSeason();
        ivRecent = mPlRefresh.getIvRecent();
        ivBrand = mPlRefresh.getIvCategory();
        mTvCount = mPlRefresh.getTvCount();

        titleLayout = mPlRefresh.getClTitle();

        ShowSortBean showSortBean;

        // The first row is created selected to match the default sortOrder and recentPosition 0.
        if (recentSorts.isEmpty()) {
            showSortBean = new ShowSortBean("最新上线",true);
            recentSorts.add(showSortBean);
            showSortBean = new ShowSortBean("最受欢迎",false);
            recentSorts.add(showSortBean);
            showSortBean = new ShowSortBean("最近更新",false);
            recentSorts.add(showSortBean);
        }

        recentAdapter = new RecentSortAdapter(R.layout.item_sub_sort_area);
        // Sort row chosen: mark it, unmark the previous row and store its label as sortOrder. Then
        // restart paging, close the overlay and reload.
        recentAdapter.setOnSortClickListener(new RecentSortAdapter.OnSortClickListener() {
            @Override
            public void onSortClick(BaseQuickAdapter adapter, int position) {
                ViewAnimUtils.animateClose(ivRecent);
                ShowSortBean showSortBean = (ShowSortBean) adapter.getData().get(position);
                showSortBean.setSelected(true);
                recentAdapter.setData(position,showSortBean);
                // The position check keeps the row just selected from being unmarked again when
                // the same row is tapped twice.
                if (recentPosition != -1 && recentPosition != position){
                    ShowSortBean lastShowSortBean = recentSorts.get(recentPosition);
                    lastShowSortBean.setSelected(false);
                    recentAdapter.setData(recentPosition,lastShowSortBean);
                }
                mTvRecent.setText(showSortBean.getSortName());
                sortOrder = showSortBean.getSortName();
                // Each filter change restarts at offset 0, so loadShowList replaces the grid
                // instead of appending to it.
                mStart = 0;
                // removeViewAt(1) is only called when index 1 exists, which is when an overlay is
                // showing.
                if (contentFrame.getChildCount()==2) {
                    contentFrame.removeViewAt(1);
                }
                gridLayoutManager.setScrollEnabled(true);
                recentPosition = position;
                // popupType -1 records that no picker is open, so a later label tap does not treat
                // this one as still showing.
                popupType = -1;
                loadShowList();
            }
        });
        recentAdapter.setNewData(recentSorts);

        linearManager = new LinearLayoutManager(getActivity());
        // searchAdapter is built on the mData list itself. loadBrandSearchData refills that same
        // list and then only notifies the adapter.
        searchAdapter = new ShowSearchAdapter(R.layout.item_show_s_content, R.layout.item_show_s_header, mData);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShowSearchBean.ShowKeyBean showKeyBean = mData.get(position);
                // Header rows carry no brand and cannot be chosen.
                if (showKeyBean.isHeader) {
                    return;
                } else {
                    // The new row is marked before the previous one is unmarked. When both are the
                    // same position, the guard below skips the unmark.
                    showKeyBean.t.setSelected(true);
                    adapter.setData(position,showKeyBean);

                    // Choosing "全部" shows the placeholder label "品牌", and the brand filter is
                    // cleared to an empty string below.
                    tvBrand.setText("全部".equals(showKeyBean.t.getContent())? "品牌" : showKeyBean.t.getContent());
                    if (brandPosition!=-1&&brandPosition!=position){
                        ShowSearchBean.ShowKeyBean lastShowKeyBean = mData.get(brandPosition);
                        lastShowKeyBean.t.setSelected(false);
                        adapter.setData(brandPosition,lastShowKeyBean);
                    }
                    brand = "全部".equals(showKeyBean.t.getContent()) ? "" : showKeyBean.t.getContent();
                    mStart = 0;
                    ViewAnimUtils.animateClose(ivBrand);
                    gridLayoutManager.setScrollEnabled(true);
                    if (contentFrame.getChildCount()==2) {
                        contentFrame.removeViewAt(1);
                    }
                    brandPosition = position;
                    popupType = -1;
                    loadShowList();
                }
            }
        });

        areaAdapter = new AreaSortAdapter(R.layout.item_sub_sort_area);
        areaAdapter.setListener(new AreaSortAdapter.AreaSelectListener() {
            @Override
            public void onAreaSelected(BaseQuickAdapter adapter, int position) {
                // Area chosen: the same sequence of select, unmark, label, reset and reload as the
                // sort picker, plus a lookup of the value to send.
                ViewAnimUtils.animateClose(ivArea);
                ShowSortBean showSortBean = (ShowSortBean) adapter.getData().get(position);
                showSortBean.setSelected(true);
                areaAdapter.setData(position,showSortBean);
                if (areaPosition!=position&&areaPosition!=-1){
                    ShowSortBean lastShowSortBean = areaSorts.get(areaPosition);
                    lastShowSortBean.setSelected(false);
                    areaAdapter.setData(areaPosition,lastShowSortBean);
                }

                // The "全部" row restores the placeholder label "地区".
                tvArea.setText(("全部".equals(showSortBean.getSortName())? "地区" :showSortBean.getSortName()));
                AreaBean area = new AreaBean(showSortBean.getSortName());
                // The lookup depends on AreaBean equality against a bean built from the display
                // name alone. When no match is found, areaEnName keeps its previous value.
                int index = areas.indexOf(area);
                if (index > -1) {
                    areaEnName = areas.get(index).geteName();
                }
                areaName = showSortBean.getSortName();
                mStart = 0;
                gridLayoutManager.setScrollEnabled(true);
                if (contentFrame.getChildCount()==2) {
                    contentFrame.removeViewAt(1);
                }
                areaPosition = position;
                popupType = -1;
                loadShowList();
            }
        });
        // Created once and kept with their data and listeners. loadSortTree does nothing once map
        // is filled, so a rebuilt view reuses these adapters as they are.
        if (sortAdapter == null) {
            sortAdapter = new SortContentAdapter(R.layout.item_sort_content);
            subSortAdapter = new SubSortContentAdapter(R.layout.item_sub_sort_content);
        }
        showAdapter = new ShowAdapter(getActivity(), R.layout.item_show_new);
        // Binding the adapter to showRecycler lets its load-more footer and empty view attach to
        // that list.
        showAdapter.bindToRecyclerView(showRecycler);
        showRecycler.addItemDecoration(new SpacingItemDecoration2(3, ScreenUtils.dpToPx(getActivity(), 8.0f)));
        gridLayoutManager = new CustomGridLayoutManager(getActivity(), 2);
        showRecycler.setLayoutManager(gridLayoutManager);
        showRecycler.setAdapter(showAdapter);

        topAdapter = new ShowsTopAdapter(R.layout.item_shows_top);
        // Final because the strip's scroll listener below reads the visible positions from it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewHRv.setLayoutManager(linearLayoutManager);
        mRecyclerViewHRv.setNestParent(mCoordinatorLayout);
        mRecyclerViewHRv.setAdapter(topAdapter);

        // Reset before the first load so it is handled as a first page. The four requests below
        // run independently and can complete in any order.
        mStart = 0;
        loadHotBrands();
        loadShowList();
        loadFilterTags();
        loadSortTree();

        // Pull-to-refresh reloads only the first show page and the hot strip. Filters, tags and
        // the season tree stay as they are.
        mPlRefresh.setOnRefreshCallback(new PullToAppbarRefresh.RefreshCallback() {
            @Override
            public void onRefresh() {
                mStart = 0;
                loadShowList();
                loadHotBrands();
            }
        });

        // The offset advances before loading: after the first page, 0 becomes 24, then 48.
        // endShowListLoad undoes the step if the load fails.
        showAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart = mStart + pageSize;
                loadShowList();
            }
        });

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // The app bar gets new CoordinatorLayout params that carry a HomeBehavior, replacing the
        // params it had from inflation.
        params.setBehavior(new HomeBehavior());
        mAppBarLayout.setLayoutParams(params);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the app bar is fully expanded. Only then are pull-to-refresh and
                // its touch detection enabled; otherwise the refresh widget does not pull.
                if (verticalOffset == 0) {
                    mPlRefresh.setCanPull(true);
                    mPlRefresh.setNeedDetectXY(true);
                } else {
                    mPlRefresh.setCanPull(false);
                    mPlRefresh.setNeedDetectXY(false);
                }
            }
        });

        // All four filter labels and the all-designers link share onClick, which switches on the
        // view id.
        mTvRecent.setOnClickListener(this);
        tvSeason.setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        mPlRefresh.findViewById(R.id.tv_all_designer).setOnClickListener(this);

        mRecyclerViewHRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 以屏幕中线判断当前条目并更新序号
                View lastView = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
                View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
                // Worked case: on a 1080-pixel-wide screen the middle is 540. A first view whose
                // right edge is 600 wins, and its position plus one is shown. Otherwise the last
                // view is used if its left edge is at or left of 540, so the count shown is
                // 1-based.
                if (firstView != null) {
                    if (firstView.getRight() >= ScreenUtils.getScreenWidth(getActivity()) / 2) {
                        if (linearLayoutManager.findLastVisibleItemPosition() >= 0) {
                            mTvCount.setText("" + (linearLayoutManager.findFirstVisibleItemPosition() + 1));
                        }
                    } else {
                        if (lastView != null) {
                            if (lastView.getLeft() <= ScreenUtils.getScreenWidth(getActivity()) / 2) {
                                if (linearLayoutManager.findLastVisibleItemPosition() >= 0) {
                                    mTvCount.setText("" + (linearLayoutManager.findLastVisibleItemPosition() + 1));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadHotBrands() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The hot list goes through RequestHelper with this fragment's subscriptions, and a new
        // ApiService proxy is made from the Retrofit client for each call.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getHotShowList(5), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // On failure the whole collapsing strip is hidden rather than left empty.
                mCollapsingToolbarLayout.setVisibility(View.GONE);
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            // Reached from onSuccess through an unchecked cast. A success flag shows the strip and
            // replaces its items; anything else hides it.
            protected void handleResult(BaseResultBean<BaseResultPageBean<HotShowBean>> result) {
                if (result.isSuccess()) {
                    mCollapsingToolbarLayout.setVisibility(View.VISIBLE);
                    topAdapter.setNewData(result.getResult().getResultList());
                } else {
                    mCollapsingToolbarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadShowList() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Parameters come from the current offset and filters. The sort label becomes a code: for
        // example, "最受欢迎" gives "1" and "最近更新" gives "3".
        Map<String,String> map = RequestParams.seasonFilterParams(mStart, season, seasonYear, areaEnName, brand,
                sortOrder.equals("最新上线") ? "0" : sortOrder.equals("最受欢迎") ? "1" : "3");
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.searchShows(map), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // Network failure. The error text goes into the empty view only for a first page,
                // then endShowListLoad stops the spinner or rolls the offset back.
                showEmptyState(true);
                endShowListLoad();
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<ShowNewBean>> result) {
                if (result.isSuccess()) {
                    // A non-empty page. First pages replace the data and end the refresh; later
                    // pages append and end the load-more footer.
                    if (result.getResult().getResultList() != null
                            && result.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            showAdapter.setNewData(result.getResult().getResultList());
                            // mPlRefresh becomes null after the ViewBinder's unbind, so it is
                            // checked before use in this late callback.
                            if (mPlRefresh != null) {
                                mPlRefresh.completeRefresh();
                            }
                        } else {
                            showAdapter.addData(result.getResult().getResultList());
                            showAdapter.loadMoreComplete();
                        }
                        // End of results: with a resultCount of 50, the page at offset 24 gives
                        // 48, which is not past 50, so loading continues. The page at 48 gives 72
                        // and ends it. With exactly 48 results, one more request at 48 is made and
                        // lands in the empty branch below.
                        if (mStart + pageSize > result.getResult().getResultCount()) {
                            showAdapter.loadMoreEnd(true);
                        }
                    } else {
                        // An empty or null page. On a first page the "暂无相关图片" empty view is set up
                        // and the grid is cleared; in every case refresh and load-more end.
                        if (mStart == 0) {
                            showEmptyState(false);
                            showAdapter.setNewData(result.getResult().getResultList());
                        }
                        if (mPlRefresh != null) {
                            mPlRefresh.completeRefresh();
                        }
                        showAdapter.loadMoreEnd(true);
                    }
                } else {
                    // The server answered without success. The non-error empty text is used, the
                    // load is wound back as on failure, and the server's error description is
                    // shown.
                    showEmptyState(false);
                    endShowListLoad();
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }
        });
    }

    private void endShowListLoad() {
        // Winding back a failed load: a first page only stops the spinner. A later page moves the
        // offset back one step, for example from 48 to 24, so the next load-more asks for 48
        // again, and it marks the footer failed.
        if (mStart == 0) {
            if (mPlRefresh != null) {
                mPlRefresh.completeRefresh();
            }
        } else {
            mStart = mStart - pageSize;
            showAdapter.loadMoreFail();
        }
    }

    /**
     * 获取季度
     */
    private void loadSortTree() {
        // Fetched only while the map is empty. The season click calls this again while sortBeans
        // is still null. sortBeans and the two adapter listeners are set only inside the success
        // callback below.
        if (map == null || map.size() == 0) {
            HttpHelper.get(ApiUrls.platformBasePath() + ApiUrls.slideSeasonPath, new HttpHelper.ResponseListener() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToastShort(R.string.rhNet_err);
                }

                @Override
                public void onSuccess(String response) throws JSONException {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // getBoolean throws JSONException when the key is missing, and onSuccess
                    // declares that exception to HttpHelper.
                    boolean success = jsonObject1.getBoolean("success");
                    if (success) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("result");
                        Iterator<String> iterator = jsonObject.keys();
                        ShowSortBean showSortBean;

                        // First pass: add a selected "全部" key with an empty list, then one
                        // "<key>全年" key for each key in result.
                        showSortBean = new ShowSortBean("全部", true);
                        map.put(showSortBean, new ArrayList<ShowSortBean>());
                        while (iterator.hasNext()) {
                            ShowSortBean showSortBean1;

                            String key = iterator.next();
                            String name = key + "全年";
                            showSortBean1 = new ShowSortBean(name, false);
                            List<ShowSortBean> list = new ArrayList<>();
                            map.put(showSortBean1, list);
                        }
                        // Second pass fills each key's list. The "全部" key gets a list holding a
                        // single "全部" row. For any other key K, "K全年" gets its own "K全年" row
                        // followed by each string in result's array under K.
                        for (ShowSortBean sortBean : map.keySet()) {
                            ShowSortBean sortBean2;
                            if ("全部".equals(sortBean.getSortName())) {
                                showSortBean = new ShowSortBean("全部", true);
                                List<ShowSortBean> showSortBeans = new ArrayList<>();
                                showSortBeans.add(showSortBean);
                                map.put(showSortBean, showSortBeans);
                                continue;
                            }
                            // The "全年" suffix added in the first pass is stripped here to find the
                            // matching array.
                            JSONArray jsonArray = jsonObject.getJSONArray(sortBean.getSortName().replace("全年", ""));
                            List<ShowSortBean> list = map.get(sortBean);
                            list.add(new ShowSortBean(sortBean.getSortName(), false));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                sortBean2 = new ShowSortBean(jsonArray.get(i).toString(), false);
                                list.add(sortBean2);
                            }
                            map.put(sortBean, list);
                        }
                        // Snapshot of the keys in TreeMap order. Positions in this list are the
                        // ones lastPosition stores.
                        sortBeans = new ArrayList<>(map.keySet());
                        sortAdapter.setNewData(sortBeans);
                        // Shows the right column for the remembered left row, which is 0 until one
                        // is picked.
                        if (lastPosition!=-1) {
                            subSortAdapter.setNewData(map.get(sortBeans.get(lastPosition)));
                        }else {
                            subSortAdapter.setNewData(map.get(sortBeans.get(0)));
                        }
                        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Left column tap: select the row, unmark the previous left row
                                // and the right-column row picked under it, then show the new
                                // sublist. Only "全部" applies a filter at once, clearing both
                                // season fields and reloading; other rows just reveal their
                                // sublist.
                                ShowSortBean showSortBean = (ShowSortBean) adapter.getData().get(position);
                                showSortBean.setSelected(true);
                                sortAdapter.setData(position,showSortBean);
                                if (lastPosition!=-1&&lastPosition!=position) {
                                    sortBeans.get(lastPosition).setSelected(false);
                                    sortAdapter.setData(lastPosition, sortBeans.get(lastPosition));
                                    //清除上一条选中的记录
                                    if (subSortPosition != -1) {
                                        ShowSortBean subShowSortBean = subSortAdapter.getData().get(subSortPosition);
                                        subShowSortBean.setSelected(false);
                                        subSortAdapter.setData(subSortPosition, subShowSortBean);
                                    }
                                }
                                subSortAdapter.setNewData(map.get(sortBeans.get(position)));
                                if (showSortBean.getSortName().equals("全部")) {
                                    ViewAnimUtils.animateClose(ivSeason);

                                    if (contentFrame.getChildCount()==2) {
                                        contentFrame.removeViewAt(1);
                                    }
                                    mStart = 0;
                                    seasonYear = "";
                                    season = "";
                                    tvSeason.setText("季度");
                                    gridLayoutManager.setScrollEnabled(true);
                                    loadShowList();
                                    popupType = -1;
                                }
                                // The new sublist has no picked row yet.
                                subSortPosition = -1;
                                lastPosition = position;

                            }
                        });
                        subSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view,final int position) {
                                // Right column tap applies the season filter, closes the overlay
                                // and reloads.
                                ViewAnimUtils.animateClose(ivSeason);
                                ShowSortBean showSortBean = (ShowSortBean) adapter.getData().get(position);
                                showSortBean.setSelected(true);
                                subSortAdapter.setData(position,showSortBean);
                                if (subSortPosition != -1&&subSortPosition != position) {
                                    // adapter.getData() is the sublist currently shown, the list
                                    // that subSortPosition indexes.
                                    ShowSortBean lastShowSortBean = (ShowSortBean) adapter.getData().get(subSortPosition);
                                    lastShowSortBean.setSelected(false);
                                    subSortAdapter.setData(subSortPosition, lastShowSortBean);
                                }
                                tvSeason.setText("全部".equals(showSortBean.getSortName())?"季度":showSortBean.getSortName());
                                // A "K全年" row sets seasonYear to K and clears season. "全部" clears
                                // both; any other row sets season to its own text and clears
                                // seasonYear.
                                if (showSortBean.getSortName().contains("全年")) {
                                    seasonYear = showSortBean.getSortName().replace("全年", "");
                                    season = "";
                                } else {
                                    season = "全部".equals(showSortBean.getSortName()) ? "" : showSortBean.getSortName();
                                    seasonYear = "";

                                }
                                mStart = 0;
                                gridLayoutManager.setScrollEnabled(true);
                                if (contentFrame.getChildCount()==2) {
                                    contentFrame.removeViewAt(1);
                                }
                                subSortPosition = position;
                                popupType = -1;
                                loadShowList();
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadFilterTags() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getShowTags(), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // Without tags, the filter title bar is hidden.
                titleLayout.setVisibility(View.GONE);
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<TagBean> result) {
                if (result.isSuccess()) {
                    titleLayout.setVisibility(View.VISIBLE);
                    // Both lists are cleared first so a repeated load does not append duplicates.
                    areas.clear();
                    areaSorts.clear();
                    // Starts the brand-list fetch, passing the designers list as the hot names
                    // listed under the first header.
                    loadBrandSearchData(result.getResult().getDesigners());
                    // Area names come from the citys map's values. The AreaBean list is built from
                    // the same map's entries.
                    List<String> names = new ArrayList<>(result.getResult().getCitys().values());
                    Iterator<Map.Entry<String, String>> iterator = result.getResult().getCitys().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        AreaBean areaBean = new AreaBean(next.getKey(), next.getValue());
                        areas.add(areaBean);
                    }
                    // The "全部" entries go to index 0 in both lists, so area row 0 and areas index
                    // 0 both refer to it.
                    AreaBean areaBean = new AreaBean("", "全部");
                    areas.add(0, areaBean);

                    for (String name : names) {
                        ShowSortBean showSortBean = new ShowSortBean(name, false);
                        areaSorts.add(showSortBean);
                    }
                    ShowSortBean showSortBean = new ShowSortBean("全部",true);
                    areaSorts.add(0,showSortBean);
                    areaAdapter.setNewData(areaSorts);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadBrandSearchData(final List<String> hotName) {
        // Fetches the full brand index. Each key in result becomes a header row followed by that
        // key's brands, after a hot-brands group.
        HttpHelper.get(ApiUrls.platformBasePath() + ApiUrls.allDesignerPath, new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhNet_err);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // mData is emptied before the success check, so a response with success false
                // leaves the brand picker empty.
                mData.clear();
                JSONObject jsonObject1 = new JSONObject(response);
                boolean success = jsonObject1.getBoolean("success");
                if (success) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("result");
                    Iterator<String> iterator = jsonObject.keys();

                    // The first header, "热门品牌", sits at index 0 and stores 0. From then on
                    // headIndex stays one below the index the next header will take.
                    int headIndex = 0;
                    ShowSearchBean.ShowKeyBean showBean = new ShowSearchBean.ShowKeyBean(true, "热门品牌");
                    showBean.setCount(headIndex);
                    mData.add(showBean);

                    // The "全部" row is preselected at index 1, matching brandPosition's starting
                    // value.
                    ShowSearchBean.KeyWordBean fullBrand = new ShowSearchBean.KeyWordBean();
                    fullBrand.setSelected(true);
                    fullBrand.setContent("全部");
                    mData.add(new ShowSearchBean.ShowKeyBean(fullBrand));
                    for (String brand : hotName) {
                        ShowSearchBean.KeyWordBean keyWordBean = new ShowSearchBean.KeyWordBean();
                        keyWordBean.setContent(brand);
                        keyWordBean.setSelected(false);
                        mData.add(new ShowSearchBean.ShowKeyBean(keyWordBean));
                    }

                    // Steps past the "全部" row and the hot names. With three hot names headIndex
                    // becomes 4, while the next header lands at index 5.
                    headIndex = headIndex + hotName.size() + 1;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ShowSearchBean.ShowKeyBean showKey = new ShowSearchBean.ShowKeyBean(true, key);
                        showKey.setCount(headIndex);
                        mData.add(showKey);

                        JSONArray jsonArray = jsonObject.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShowSearchBean.KeyWordBean keyWordBean = new ShowSearchBean.KeyWordBean();
                            JSONObject show = new JSONObject(jsonArray.get(i).toString());
                            keyWordBean.setContent(show.getString("name"));
                            keyWordBean.setId(show.getInt("id"));
                            keyWordBean.setShowId(show.getInt("showId"));
                            keyWordBean.setSelected(false);
                            mData.add(new ShowSearchBean.ShowKeyBean(keyWordBean));
                        }
                        // Steps past this header and its brands, keeping headIndex one below the
                        // next header's index.
                        headIndex = headIndex + jsonArray.length() + 1;
                    }
                    // The adapter shares mData, so notifying it is enough to show the refilled
                    // list.
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Click instrumentation hook, run before the id switch.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_all_designer:
                startActivity(new Intent(getActivity(), ShowDesignerActivity.class));
                break;
            case R.id.tv_category:
                // No overlay on screen, so the brand picker opens. The app bar collapses without
                // animation, and the grid stops scrolling while the picker covers it.
                if (contentFrame.getChildCount()==1) {
                    mAppBarLayout.setExpanded(false, false);

                    gridLayoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivBrand);
                    // popupType can still name an earlier picker here, because a background tap
                    // removes an overlay without resetting it. That picker's arrow is closed.
                    if (popupType == 0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (popupType == 3) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }else if (popupType == 2) {
                        ViewAnimUtils.animateClose(ivArea);
                    }
                    popupType = 1;
                    View view = inflater.inflate(R.layout.layout_category_second_type,null);

                    final RecyclerView categoryRecycler = (RecyclerView) view.findViewById(R.id.rv_category);
                    WordsNavigation navigation = (WordsNavigation) view.findViewById(R.id.word_letter);
                    View bgView = view.findViewById(R.id.view_bg);
                    View clearButton = view.findViewById(R.id.view_clear);
                    FrameLayout wordLayout = (FrameLayout) view.findViewById(R.id.fl_word);
                    View bgClearView = view.findViewById(R.id.view_bg_clear);
                    EditText searchEditText = (EditText) view.findViewById(R.id.et_search);
                    setupSearchBox(searchEditText, wordLayout,categoryRecycler, clearButton, bgClearView);
                    categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    categoryRecycler.setAdapter(searchAdapter);
                    // The overlay fills the content frame and is added as its second child.
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));

                    contentFrame.addView(view);

                    // Picking a letter scrolls to the header whose text equals it, at its count
                    // plus one, which is the header's own index in mData.
                    navigation.setOnWordsChangeListener(new WordsNavigation.OnWordsChangeListener() {
                        @Override
                        public void onWordsChange(String word) {
                            for (int i = 0; i < mData.size(); i++) {
                                ShowSearchBean.ShowKeyBean b = mData.get(i);
                                if (b.header != null) {
                                    if (b.header.equals(word)) {
                                        scrollToItem(categoryRecycler, linearManager, b.getCount() + 1);
                                    }
                                }
                            }
                        }
                    });

                    // Analytics event for opening the brand picker.
                    ZhugeSDK.getInstance().track(getContext(), "首页-秀场-品牌选择器");
                    // Tapping the background view closes the overlay and restores scrolling, but
                    // leaves popupType as it was.
                    bgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            gridLayoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivBrand);
                            contentFrame.removeViewAt(1);
                        }
                    });
                }else {
                    // An overlay is already showing. The same picker's label closes it and clears
                    // popupType; another picker's label swaps that overlay for this one.
                    if (popupType ==1){
                        gridLayoutManager.setScrollEnabled(true);
                        ViewAnimUtils.animateClose(ivBrand);
                        contentFrame.removeViewAt(1);
                        popupType = -1;
                    }else {
                        // The old overlay is removed first, so the frame never holds more than two
                        // children.
                        contentFrame.removeViewAt(1);
                        gridLayoutManager.setScrollEnabled(false);
                        ViewAnimUtils.animateOpen(ivBrand);
                        if (popupType == 0) {
                            ViewAnimUtils.animateClose(ivSeason);
                        }else if (popupType == 3) {
                            ViewAnimUtils.animateClose(ivRecent);
                        }else if (popupType == 2) {
                            ViewAnimUtils.animateClose(ivArea);
                        }
                        popupType = 1;
                        final View view = inflater.inflate(R.layout.layout_category_second_type,null);
                        final RecyclerView categoryRecycler = (RecyclerView) view.findViewById(R.id.rv_category);
                        WordsNavigation navigation = (WordsNavigation) view.findViewById(R.id.word_letter);
                        View bgView = view.findViewById(R.id.view_bg);
                        View clearButton = view.findViewById(R.id.view_clear);
                        FrameLayout wordLayout = (FrameLayout) view.findViewById(R.id.fl_word);
                        View bgClearView = view.findViewById(R.id.view_bg_clear);
                        EditText searchEditText = (EditText) view.findViewById(R.id.et_search);

                        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        categoryRecycler.setAdapter(searchAdapter);
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));

                        contentFrame.addView(view);
                        setupSearchBox(searchEditText, wordLayout, categoryRecycler,clearButton, bgClearView);
                        navigation.setOnWordsChangeListener(new WordsNavigation.OnWordsChangeListener() {
                            @Override
                            public void onWordsChange(String word) {
                                for (int i = 0; i < mData.size(); i++) {
                                    ShowSearchBean.ShowKeyBean b = mData.get(i);
                                    if (b.header != null) {
                                        if (b.header.equals(word)) {
                                            scrollToItem(categoryRecycler, linearManager, b.getCount() + 1);
                                        }
                                    }
                                }
                            }
                        });
                        ZhugeSDK.getInstance().track(getContext(), "首页-秀场-品牌选择器");
                        bgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                gridLayoutManager.setScrollEnabled(true);
                                ViewAnimUtils.animateClose(ivBrand);
                                contentFrame.removeViewAt(1);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_season:
                // The season tree has not arrived yet. It is requested again and nothing opens, so
                // the label must be tapped again once the tree loads.
                if (sortBeans == null) {
                    loadSortTree();
                    break;
                }
                if (contentFrame.getChildCount()==1) {
                    mAppBarLayout.setExpanded(false, false);

                    ViewAnimUtils.animateOpen(ivSeason);
                    gridLayoutManager.setScrollEnabled(false);
                    if (popupType == 3) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }else if (popupType == 1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    }else if (popupType == 2) {
                        ViewAnimUtils.animateClose(ivArea);
                    }
                    popupType = 0;
                    View view = inflater.inflate(R.layout.layout_category,null);
                    RecyclerView left = (RecyclerView) view.findViewById(R.id.rv_left);
                    RecyclerView right = (RecyclerView) view.findViewById(R.id.rv_right);
                    View bgView = view.findViewById(R.id.view_bg);

                    left.setLayoutManager(new LinearLayoutManager(getActivity()));
                    right.setLayoutManager(new LinearLayoutManager(getActivity()));
                    left.setAdapter(sortAdapter);
                    right.setAdapter(subSortAdapter);
                    // The two adapters are shared by every season overlay, so their data is set
                    // again on each open, with the right side taken from the remembered left row.
                    sortAdapter.setNewData(sortBeans);

                    if (lastPosition!=-1) {
                        subSortAdapter.setNewData(map.get(sortBeans.get(lastPosition)));
                    }else {
                        subSortAdapter.setNewData(map.get(sortBeans.get(0)));
                    }
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentFrame.addView(view);
                    // Analytics event for opening the season picker.
                    ZhugeSDK.getInstance().track(getContext(), "首页-秀场-季度选择器");
                    bgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            gridLayoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivSeason);
                            contentFrame.removeViewAt(1);
                        }
                    });
                }else {
                    if (popupType ==0){
                        gridLayoutManager.setScrollEnabled(true);
                        ViewAnimUtils.animateClose(ivSeason);
                        contentFrame.removeViewAt(1);
                        popupType = -1;
                    }else {
                        contentFrame.removeViewAt(1);
                        gridLayoutManager.setScrollEnabled(false);
                        ViewAnimUtils.animateOpen(ivSeason);
                        if (popupType == 1) {
                            ViewAnimUtils.animateClose(ivBrand);
                        }else if (popupType == 3) {
                            ViewAnimUtils.animateClose(ivRecent);
                        }else if (popupType == 2) {
                            ViewAnimUtils.animateClose(ivArea);
                        }
                        popupType = 0;
                        View view = inflater.inflate(R.layout.layout_category,null);
                        RecyclerView left = (RecyclerView) view.findViewById(R.id.rv_left);
                        RecyclerView right = (RecyclerView) view.findViewById(R.id.rv_right);
                        View bgView = view.findViewById(R.id.view_bg);

                        left.setLayoutManager(new LinearLayoutManager(getActivity()));
                        right.setLayoutManager(new LinearLayoutManager(getActivity()));
                        left.setAdapter(sortAdapter);
                        right.setAdapter(subSortAdapter);
                        sortAdapter.setNewData(sortBeans);
                        if (map!=null) {
                            if (lastPosition != -1) {
                                subSortAdapter.setNewData(map.get(sortBeans.get(lastPosition)));
                            } else {
                                subSortAdapter.setNewData(map.get(sortBeans.get(0)));
                            }
                        }
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                        contentFrame.addView(view);

                        ZhugeSDK.getInstance().track(getContext(), "首页-秀场-季度选择器");
                        bgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                gridLayoutManager.setScrollEnabled(true);
                                ViewAnimUtils.animateClose(ivSeason);
                                contentFrame.removeViewAt(1);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_area:
                // Area picker, built like the others. Its row list is set again on the shared
                // adapter each time it opens.
                if (contentFrame.getChildCount()==1) {
                    mAppBarLayout.setExpanded(false, false);

                    ViewAnimUtils.animateOpen(ivArea);
                    gridLayoutManager.setScrollEnabled(false);
                    if (popupType == 0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (popupType == 1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    }else if (popupType == 3) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }
                    popupType = 2;
                    View view = inflater.inflate(R.layout.layout_area,null);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_area);
                    View bgView = view.findViewById(R.id.view_bg);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(areaAdapter);
                    areaAdapter.setNewData(areaSorts);
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentFrame.addView(view);
                    ZhugeSDK.getInstance().track(getContext(), "首页-秀场-地区选择器");
                    bgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            gridLayoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivArea);
                            contentFrame.removeViewAt(1);
                        }
                    });
                }else {
                    if (popupType ==2){
                        gridLayoutManager.setScrollEnabled(true);
                        ViewAnimUtils.animateClose(ivArea);
                        contentFrame.removeViewAt(1);
                        popupType = -1;
                    }else {
                        contentFrame.removeViewAt(1);
                        gridLayoutManager.setScrollEnabled(false);
                        ViewAnimUtils.animateOpen(ivArea);

                        if (popupType == 0) {
                            ViewAnimUtils.animateClose(ivSeason);
                        }else if (popupType == 1) {
                            ViewAnimUtils.animateClose(ivBrand);
                        }else if (popupType == 3) {
                            ViewAnimUtils.animateClose(ivRecent);
                        }
                        popupType = 2;
                        View view = inflater.inflate(R.layout.layout_area,null);
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_area);
                        View bgView = view.findViewById(R.id.view_bg);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(areaAdapter);
                        areaAdapter.setNewData(areaSorts);
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                        contentFrame.addView(view);

                        ZhugeSDK.getInstance().track(getContext(), "首页-秀场-地区选择器");
                        bgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                gridLayoutManager.setScrollEnabled(true);
                                ViewAnimUtils.animateClose(ivArea);
                                contentFrame.removeViewAt(1);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_recent:
                // Sort picker. It inflates through a new LayoutInflater from the activity instead
                // of the inflater field; both come from the same activity.
                if (contentFrame.getChildCount()==1) {
                    mAppBarLayout.setExpanded(false, false);

                    gridLayoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivRecent);
                    ViewAnimUtils.animateOpen(ivRecent);
                    if (popupType ==0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (popupType ==1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    }else if (popupType ==2) {
                        ViewAnimUtils.animateClose(ivArea);
                    }
                    popupType = 3;
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recent,null);

                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recent);
                    View bgview = view.findViewById(R.id.view_bg);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(recentAdapter);
                    recentAdapter.setNewData(recentSorts);
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentFrame.addView(view);

                    ZhugeSDK.getInstance().track(getContext(), "首页-秀场-排序选择器");
                    bgview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            gridLayoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivRecent);
                            contentFrame.removeViewAt(1);
                        }
                    });
                }else {
                    if (popupType ==3){
                        gridLayoutManager.setScrollEnabled(true);
                        ViewAnimUtils.animateClose(ivRecent);
                        contentFrame.removeViewAt(1);
                        popupType = -1;
                    }else {
                        contentFrame.removeViewAt(1);
                        gridLayoutManager.setScrollEnabled(false);
                        ViewAnimUtils.animateOpen(ivRecent);
                        if (popupType == 0) {
                            ViewAnimUtils.animateClose(ivSeason);
                        }else if (popupType == 1) {
                            ViewAnimUtils.animateClose(ivBrand);
                        }else if (popupType == 2) {
                            ViewAnimUtils.animateClose(ivArea);
                        }
                        popupType = 3;
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recent,null);
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recent);
                        View bgview = view.findViewById(R.id.view_bg);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(recentAdapter);
                        recentAdapter.setNewData(recentSorts);
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                        contentFrame.addView(view);

                        ZhugeSDK.getInstance().track(getContext(), "首页-秀场-排序选择器");
                        bgview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                gridLayoutManager.setScrollEnabled(true);
                                ViewAnimUtils.animateClose(ivRecent);
                                contentFrame.removeViewAt(1);
                            }
                        });
                    }
                }
                break;
        }
    }

    // 滚动到指定位置
    private void scrollToItem(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        // Brings a target row to the top where possible. A target at or above the first visible
        // row is scrolled to directly, and scrollToPosition puts it at the top.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= layoutManager.findLastVisibleItemPosition()) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // A target below the visible range is scrolled just far enough to come into view.
            recyclerView.scrollToPosition(position);
        }
    }

    private void setupSearchBox(final EditText searchEditText, final FrameLayout wordLayout, final RecyclerView categoryRecycler,final View clearButton, View bgClearView) {
        // Clearing the text fires afterTextChanged with an empty string, which restores the full
        // grouped list.
        bgClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                searchEditText.getText().clear();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty query: hide the letter bar, show the clear button, and match every
                // brand row by case-insensitive substring, lower-casing both sides with Locale.US.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    wordLayout.setVisibility(View.GONE);
                    // Matches are stored as SortBean(match index, name) in a TreeSet, so their
                    // order, and any merging of entries that compare equal, follow SortBean's own
                    // ordering.
                    TreeSet<SortBean> whiteSortBeans = new TreeSet<>();
                    for (ShowSearchBean.ShowKeyBean showKeyBean : mData) {
                        if (showKeyBean.isHeader) {
                            continue;
                        }
                        int index = showKeyBean.t.getContent().toLowerCase(Locale.US).indexOf(s.toString().toLowerCase(Locale.US));
                        if (index > -1) {
                            SortBean sortBean = new SortBean(index,showKeyBean.t.getContent());
                            whiteSortBeans.add(sortBean);
                        }
                    }

                    // A new result adapter, given the query text, replaces the recycler's adapter
                    // on every text change.
                    final BrandSearchAdapter brandSearchAdapter = new BrandSearchAdapter(R.layout.item_sub_sort_area, s.toString());
                    brandSearchAdapter.bindToRecyclerView(categoryRecycler);
                    categoryRecycler.setAdapter(brandSearchAdapter);
                    if (whiteSortBeans.size()>0) {
                        brandSearchAdapter.setNewData(new ArrayList<>(whiteSortBeans));
                    }else {
                        // With no match, the empty-search layout is shown instead.
                        brandSearchAdapter.setEmptyView(R.layout.layout_empty_search);
                    }
                    // Choosing a result sets the brand filter, closes the overlay, reloads and
                    // hides the keyboard. Unlike a tap in the full list, it leaves brandPosition
                    // and the row flags in mData unchanged.
                    brandSearchAdapter.setListener(new BrandSearchAdapter.OnSearchItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            SortBean sortBean = brandSearchAdapter.getData().get(position);
                            tvBrand.setText("全部".equals(sortBean.getContent())? "品牌" : sortBean.getContent());
                            brand = "全部".equals(sortBean.getContent()) ? "" : sortBean.getContent();

                            mStart = 0;
                            ViewAnimUtils.animateClose(ivBrand);
                            gridLayoutManager.setScrollEnabled(true);
                            if (contentFrame.getChildCount()==2) {
                                contentFrame.removeViewAt(1);
                            }
                            popupType = -1;
                            loadShowList();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(),0);
                        }
                    });
                    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // The IME send, search or done actions, or an Enter key-down, only
                            // hide the keyboard and are consumed. Filtering already happens as the
                            // text changes.
                            if (actionId == EditorInfo.IME_ACTION_SEND
                                    || actionId == EditorInfo.IME_ACTION_SEARCH
                                    || actionId == EditorInfo.IME_ACTION_DONE
                                    || event != null
                                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                    && KeyEvent.ACTION_DOWN == event.getAction()
                                    ) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(),0);
                                return true;
                            }
                            return false;
                        }
                    });
                    categoryRecycler.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Touching the results hides the keyboard. Returning false lets the
                            // recycler still scroll and handle clicks.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(),0);
                            return false;
                        }
                    });
                } else {
                    // Empty query: hide the clear button, show the letter bar again, and put the
                    // grouped adapter back with the full mData list.
                    clearButton.setVisibility(View.GONE);
                    wordLayout.setVisibility(View.VISIBLE);
                    categoryRecycler.setAdapter(searchAdapter);
                    searchAdapter.setNewData(mData);
                }
            }
        });
    }

    @Subscribe
    public void onItemSelectedMessage(EventItemSelectedBean bean) {
        // Type 1 resets every filter to its default and reloads; any other type does nothing.
        if (bean.getType()==1){


            // Close the arrow of whichever picker popupType names, and remove any overlay before
            // resetting.
            if (popupType == 0) {
                ViewAnimUtils.animateClose(ivSeason);
            } else if (popupType == 3) {
                ViewAnimUtils.animateClose(ivRecent);
            } else if (popupType == 2) {
                ViewAnimUtils.animateClose(ivArea);
            } else if (popupType == 1) {
                ViewAnimUtils.animateClose(ivBrand);
            }
            if (contentFrame.getChildCount() == 2) {
                contentFrame.removeViewAt(1);
            }
            mStart = 0;
            popupType = -1;

            // Each picker's chosen row is unmarked before its default row is marked, so when the
            // two are the same row it ends up marked. These calls index the adapters' data
            // directly, so the season tree, area tags and brand list must already have loaded.
            ShowSortBean showSortBean = sortAdapter.getData().get(lastPosition);
            showSortBean.setSelected(false);
            sortAdapter.setData(lastPosition,showSortBean);
            ShowSortBean showSortBean0 = sortAdapter.getData().get(0);
            showSortBean0.setSelected(true);
            sortAdapter.setData(0,showSortBean0);
            if (subSortPosition != -1) {
                showSortBean = subSortAdapter.getData().get(subSortPosition);
                showSortBean.setSelected(false);
                subSortAdapter.setData(subSortPosition,showSortBean);
            }
            // The brand default is mData index 1, the "全部" row.
            ShowSearchBean.ShowKeyBean showKeyBean = mData.get(brandPosition);
            showKeyBean.t.setSelected(false);
            searchAdapter.setData(brandPosition,showKeyBean);
            ShowSearchBean.ShowKeyBean showKeyBean1 = mData.get(1);
            showKeyBean1.t.setSelected(true);
            searchAdapter.setData(1,showKeyBean1);
            ShowSortBean showSortBean1 = areaAdapter.getData().get(areaPosition);
            showSortBean1.setSelected(false);
            areaAdapter.setData(areaPosition,showSortBean1);
            ShowSortBean showSortBean2 = areaAdapter.getData().get(0);
            showSortBean2.setSelected(true);
            areaAdapter.setData(0,showSortBean2);
            ShowSortBean showSortBean3 = recentAdapter.getData().get(recentPosition);
            showSortBean3.setSelected(false);
            recentAdapter.setData(recentPosition,showSortBean3);
            ShowSortBean showSortBean4 = recentAdapter.getData().get(0);
            showSortBean4.setSelected(true);
            recentAdapter.setData(0,showSortBean4);
            // Positions and filter fields go back to the starting values declared above, and the
            // labels go back to their placeholders.
            lastPosition=0;
            subSortPosition=-1;
            areaPosition=0;
            brandPosition=1;
            recentPosition=0;
            gridLayoutManager.setScrollEnabled(true);
            brand="";
            season="";
            sortOrder="最新上线";
            areaEnName="";
            areaName="";
            seasonYear="";
            tvSeason.setText("季度");
            tvBrand.setText("品牌");
            tvArea.setText("地区");
            mTvRecent.setText("最新上线");
            loadShowList();
            ZhugeSDK.getInstance().track(getContext(), "首页-秀场的访问");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so the bus stops delivering once this view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    private void showEmptyState(boolean isError) {
        // Does nothing before initViews has built the adapter, and load-more pages never swap in
        // the empty view.
        if (showAdapter == null) {
            return;
        }
        if (mStart != 0) {
            return;
        }
        View emptyView = showAdapter.getEmptyView();
        // The first call inflates the empty TextView; later calls reuse it and only change its
        // text. An empty view of any other type is left as it is.
        if (emptyView == null) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, showRecycler, false);
            textView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            showAdapter.setEmptyView(textView);
        } else if (emptyView instanceof TextView) {
            TextView textView = (TextView) emptyView;
            textView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            showAdapter.setEmptyView(textView);
        }
        // Clearing the data makes the adapter show the empty view.
        showAdapter.setNewData(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records "runway_index" as the last page whenever the fragment becomes visible. No views
        // are touched, since this callback can run before they exist.
        if (isVisibleToUser) {
            RhApp.setLastPage("runway_index");
        }
    }
}
