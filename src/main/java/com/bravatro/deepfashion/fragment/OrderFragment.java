/*
 * Shows a paged two-column grid of pictures that the user narrows by season, brand and sort order,
 * with viewSwitch choosing between two result kinds. initViews builds the three filter adapters
 * and the picture adapter, then starts the first picture load and a conditions load that fills the
 * brand and season lists. Tapping a filter tab adds a full-screen panel as a second child of the
 * activity's content frame and freezes grid scrolling; picking an entry stores the filter, removes
 * the panel and calls refreshList. Both picture requests end in handlePictures, and mStart,
 * lastTabIndex and the selection indexes are shared by all these paths.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.BrandIndexAdapter;
import com.bravatro.deepfashion.adapter.BrandSearchAdapter;
import com.bravatro.deepfashion.adapter.OrderPictureAdapter;
import com.bravatro.deepfashion.adapter.RecentSortAdapter;
import com.bravatro.deepfashion.adapter.SeasonSortAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BrandBean;
import com.bravatro.deepfashion.bean.EventItemSelectedBean;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.OrderConditionBean;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.bean.ShareInviteBean;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.bravatro.deepfashion.bean.SortBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.OrderBrandPicDetailsActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.CustomStaggeredGridLayoutManager;
import com.bravatro.deepfashion.utils.PopupHelper;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.ViewAnimUtils;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Outside refresh triggers arrive through EventBus; the fragment registers in initViews and
 * unregisters in onDestroy.
 */
public class OrderFragment extends BaseFragment {


    @Bind(R.id.cl_list)
    ConstraintLayout mClList;
    @Bind(R.id.sv_share)
    ScrollView mSvShare;
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.tv_season)
    TextView tvSeason;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.view_switch)
    View viewSwitch;
    @Bind(R.id.iv_season)
    ImageView ivSeason;
    @Bind(R.id.iv_brand)
    ImageView ivBrand;
    @Bind(R.id.iv_recent)
    ImageView ivRecent;
    /**
     * Paging offset into the result set. 0 means the first page is being loaded; each request
     * hands its offset to handlePictures, which replaces the list for 0 rather than appending.
     */
    private int mStart = 0;
    /**
     * Step by which mStart grows on each load-more (0, 24, 48, ...) and by which handlePageFailure
     * steps it back.
     */
    private int pageSize = 24;
    /**
     * Sort key sent with each picture request: "time" or "views" from the recent-sort panel, reset
     * to "time" by onRefresh.
     */
    private String sortOrder = "time";
    /**
     * Brand filter; an empty string means no brand filter.
     */
    private String brand = "";
    /**
     * Season filter, taken as is from the chosen season row's name; empty means none.
     */
    private String season = "";
    private RecyclerViewImage recyclerView;
    private CustomStaggeredGridLayoutManager layoutManager;
    private OrderPictureAdapter pictureAdapter;

    /**
     * These adapters outlive the panels: each time a panel is inflated the same adapter is
     * attached to it, so selection flags carry over between openings.
     */
    RecentSortAdapter recentSortAdapter;
    SeasonSortAdapter seasonAdapter;
    LayoutInflater inflater;
    /**
     * The activity's android.R.id.content frame. A child count of 1 means only the page is there;
     * a second child is the open filter panel, which every close path removes with
     * removeViewAt(1).
     */
    FrameLayout contentContainer;

    /**
     * Filled by handleConditions; no row starts selected.
     */
    List<ShowSortBean> seasonList = new ArrayList<>();
    /**
     * Holds the two fixed sort rows built in initViews; the first one starts selected.
     */
    List<ShowSortBean> recentList = new ArrayList<>();
    BrandIndexAdapter brandAdapter;
    /**
     * Holds only the extra first entry built in handleConditions, shown as the "#" header group
     * above the indexed brand list.
     */
    List<BrandBean> searchBrands = new ArrayList<>();

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }


    @Override
    public void initViews() {
        // EventBus.register throws if this subscriber is already registered, so the check keeps a
        // repeated initViews from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Panels are added to this frame, above the whole activity layout rather than inside the
        // fragment, so they cover the screen.
        contentContainer = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        inflater = LayoutInflater.from(getActivity());
        //配置最新上线排序规则
        recentList.clear();
        ShowSortBean bean = new ShowSortBean("\u6700\u65b0\u4e0a\u7ebf",true); //最新上线
        recentList.add(bean);
        ShowSortBean popularSort = new ShowSortBean("\u6700\u53d7\u6b22\u8fce",false); //最受欢迎
        recentList.add(popularSort);
        recentSortAdapter = new RecentSortAdapter(R.layout.item_sub_sort_area);
        recentSortAdapter.setOnSortClickListener(new RecentSortAdapter.OnSortClickListener() {
            @Override
            public void onSortClick(BaseQuickAdapter adapter, int position) {

                // Undoes the scroll freeze applied when the panel was opened.
                layoutManager.setScrollEnabled(true);
                ViewAnimUtils.animateClose(ivRecent);

                ShowSortBean bean = (ShowSortBean) adapter.getData().get(position);
                bean.setSelected(true);
                recentSortAdapter.setData(position, bean);
                // Keeps a single selected row: the tapped row is flagged, then the previous one at
                // recentIndex is unflagged unless it is the same row.
                if (recentIndex != -1 && recentIndex != position) {
                    ShowSortBean lastBean = recentList.get(recentIndex);
                    lastBean.setSelected(false);
                    recentSortAdapter.setData(recentIndex, lastBean);
                }

                String sortName = bean.getSortName();

                tvRecent.setText(sortName);
                // The row created first in initViews maps to "time", the second to "views", and
                // any other name to "3".
                sortOrder = sortName.equals("\u6700\u65b0\u4e0a\u7ebf") ? "time" : sortName.equals("\u6700\u53d7\u6b22\u8fce") ? "views" : "3";

                refreshList();
                // removeViewAt(1) would fail with only the page present, so the panel is removed
                // only while the frame still has two children.
                if (contentContainer != null && contentContainer.getChildCount() == 2) {
                    contentContainer.removeViewAt(1);
                }

                // Records the new selection and marks no tab as open, so the next tab tap takes
                // the open-panel path.
                recentIndex = position;
                lastTabIndex = -1;
            }
        });
        recentSortAdapter.setNewData(recentList);

        seasonAdapter = new SeasonSortAdapter(R.layout.item_sub_sort_area);
        seasonAdapter.setListener(new SeasonSortAdapter.OnSortClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, int position) {

                layoutManager.setScrollEnabled(true);
                ViewAnimUtils.animateClose(ivSeason);

                ShowSortBean bean = (ShowSortBean) adapter.getData().get(position);
                bean.setSelected(true);
                seasonAdapter.setData(position, bean);
                if (seasonIndex != -1 && seasonIndex != position) {
                    ShowSortBean lastBean = seasonList.get(seasonIndex);
                    lastBean.setSelected(false);
                    seasonAdapter.setData(seasonIndex, lastBean);
                }

                String sortName = bean.getSortName();
                tvSeason.setText(sortName);
                // The row's visible name is also the season value sent to the server.
                season = sortName;

                refreshList();
                if (contentContainer != null && contentContainer.getChildCount() == 2) {
                    contentContainer.removeViewAt(1);
                }
                seasonIndex = position;
                lastTabIndex = -1;
            }
        });

        brandAdapter = new BrandIndexAdapter(getActivity());
        brandAdapter.setOnBrandSelectedListener(new BrandIndexAdapter.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(BrandBean bean) {
                layoutManager.setScrollEnabled(true);
                // indexOf relies on BrandBean equality to find the tapped bean in mData; the
                // adapter's item at that same position is then replaced.
                int postion = mData.indexOf(bean);
                bean = mData.get(postion);
                bean.setSelected(true);
                // Selecting a brand turns viewSwitch on, so the refreshList below loads through
                // loadBrandPictures.
                viewSwitch.setSelected(true);
                brandAdapter.getItems().set(postion, bean);
                brandAdapter.notifyDataSetChanged();
                // For one reserved name the tab shows a default label and brand becomes empty,
                // meaning no filter; any other name is used as is.
                tvBrand.setText("\u5168\u90e8".equals(bean.getFieldIndexBy()) ? "\u54c1\u724c" : bean.getFieldIndexBy());

                if (brandIndex != -1 && brandIndex != postion) {
                    mData.get(brandIndex).setSelected(false);
                    brandAdapter.getItems().set(postion, bean);
                    brandAdapter.notifyDataSetChanged();
                }
                brand = "\u5168\u90e8".equals(bean.getFieldIndexBy()) ? "" : bean.getFieldIndexBy();
                refreshList();
                ViewAnimUtils.animateClose(ivBrand);

                if (contentContainer != null && contentContainer.getChildCount() == 2) {
                    contentContainer.removeViewAt(1);
                }

                brandIndex = postion;
                lastTabIndex = -1;

                // One-time hint: if the stored splash-state string lacks the "lookPic," marker, a
                // popup anchored on viewSwitch is shown and the marker is appended, so later brand
                // selections skip it.
                lookPicRecord = UserPrefs.getSplashState();
                if (TextUtils.isEmpty(lookPicRecord) || !lookPicRecord.contains("lookPic,")) {
                    // Posted to recyclerView so the popup appears only after the current UI work,
                    // the panel removal and the refresh start, has been handled.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            PopupHelper.getInstance().showPopup(getActivity(), R.layout.splash_look_pic, viewSwitch, "");
                            lookPicRecord += "lookPic,";
                            UserPrefs.setSplashState(lookPicRecord);
                        }
                    });
                }
            }
        });

        mStart = 0;
        pictureAdapter = new OrderPictureAdapter(getActivity(), R.layout.item_order_picture);
        recyclerView = mPullToRefresh.getRecyclerView();
        pictureAdapter.bindToRecyclerView(recyclerView);
        // Two columns, vertical; this custom manager is the one whose setScrollEnabled freezes the
        // grid while a panel is open.
        layoutManager = new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        // First load uses empty filters and the "time" sort with viewSwitch off, so it goes to the
        // collections endpoint.
        loadPictures(season, brand, sortOrder);

        mPullToRefresh.setCanPull(true);

        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                mStart = 0;
                refreshList();
            }
        });

        pictureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // mStart advances before the request is made; the loader captures it as start, and
                // handlePageFailure steps it back if that page fails. Example: after pages 0 and
                // 24, the next request uses 48.
                mStart += pageSize;
                if (viewSwitch.isSelected()) {
                    loadBrandPictures(season, brand, sortOrder);
                } else {
                    loadPictures(season, brand, sortOrder);
                }
            }
        });

        pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // With viewSwitch selected each cell is one picture: the detail page gets the
                // tapped id plus the ids of every loaded picture in grid order. Otherwise a cell
                // stands for a brand and season, and that pair opens the brand detail page.
                if (viewSwitch.isSelected()) {
                    Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);

                    intent.putExtra("platformId", 3);
                    intent.putExtra("sourcePage", "order_conference_index");
                    intent.putExtra("picId", "" + pictureAdapter.getData().get(position).getId());
                    intent.putExtra("seasonName", pictureAdapter.getData().get(position).getSeason());
                    intent.putExtra("brandName", pictureAdapter.getData().get(position).getBrand());

                    ArrayList<String> picList = new ArrayList<>();
                    for (OrderPicBean bean : pictureAdapter.getData()){
                        picList.add(bean.getId());
                    }
                    intent.putStringArrayListExtra("picList",picList);

                    getActivity().startActivity(intent);

                    ZhugeSDK.getInstance().track(getActivity(), "\u8ba2\u8d27\u4f1a-\u6bcf\u5f20\u56fe\u7247\u8be6\u60c5\u7684\u70b9\u51fb ");

                } else {

                    Intent intent = new Intent(getActivity(), OrderBrandPicDetailsActivity.class);
                    intent.putExtra("brandName", pictureAdapter.getData().get(position).getBrand());
                    intent.putExtra("seasonName", pictureAdapter.getData().get(position).getSeason());
                    getActivity().startActivity(intent);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u8ba2\u8d27\u4f1a\u5217\u8868-\u70b9\u51fb");
                }
            }
        });

        // Sent after the first picture request; until it answers, mData and seasonList are empty
        // and the brand and season panels show no rows.
        loadConditions();
    }

    /**
     * Each tab follows three cases: with no panel open (child count 1) it opens its panel; if its
     * own panel is open (lastTabIndex matches) it closes it; if another tab's panel is open it
     * removes that panel, closes that tab's arrow and opens its own. lastTabIndex is 0 for season,
     * 1 for brand and 2 for recent.
     */
    @OnClick({R.id.tv_share, R.id.tv_season, R.id.tv_brand, R.id.tv_recent, R.id.view_bg_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                ZhugeSDK.getInstance().track(getActivity(), "\u8ba2\u8d27\u4f1a\u6d3b\u52a8-\u9080\u8bf7\u6309\u94ae\u7684\u70b9\u51fb");
                shareInvite();
                break;
            case R.id.tv_season:
                // Opening freezes grid scrolling so gestures on the panel do not move the grid
                // beneath it.
                if (contentContainer.getChildCount() == 1) {
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivSeason);
                    if (lastTabIndex == 1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    }else if (lastTabIndex == 2) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }
                    lastTabIndex = 0;


                    // A new panel view is inflated each time, but the shared seasonAdapter is
                    // attached to it, so earlier selection flags still show.
                    final View seasonView = inflater.inflate(R.layout.layout_season, null);
                    RecyclerView seasonListView = (RecyclerView) seasonView.findViewById(R.id.rv_season);
                    View viewBg = seasonView.findViewById(R.id.view_bg);
                    seasonListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    seasonListView.setAdapter(seasonAdapter);
                    // Passes seasonList again so the panel shows whatever handleConditions last
                    // loaded.
                    seasonAdapter.setNewData(seasonList);
                    // MATCH_PARENT for both width and height, so the panel covers the whole
                    // content area.
                    seasonView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentContainer.addView(seasonView);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u5b63\u5ea6\u9009\u62e9\u5668");

                    // Tapping view_bg closes the panel without changing any filter.
                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivSeason);

                            contentContainer.removeViewAt(1);
                        }
                    });
                } else if (lastTabIndex == 0) {
                    // Its own panel is open, so this tap closes it.
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.animateClose(ivSeason);

                    contentContainer.removeViewAt(1);
                } else {
                    // Another tab's panel is open: it is removed first so the new panel becomes
                    // child 1, then the open steps above are repeated.
                    contentContainer.removeViewAt(1);
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivSeason);
                    if (lastTabIndex == 1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    } else if (lastTabIndex == 2) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }
                    lastTabIndex = 0;

                    final View seasonView = inflater.inflate(R.layout.layout_season, null);
                    RecyclerView seasonListView = (RecyclerView) seasonView.findViewById(R.id.rv_season);
                    View viewBg = seasonView.findViewById(R.id.view_bg);
                    seasonListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    seasonListView.setAdapter(seasonAdapter);
                    seasonAdapter.setNewData(seasonList);
                    seasonView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentContainer.addView(seasonView);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u5b63\u5ea6\u9009\u62e9\u5668");

                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivSeason);
                            contentContainer.removeViewAt(1);
                        }
                    });
                }
                break;
            case R.id.tv_brand:
                if (contentContainer.getChildCount() == 1) {
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivBrand);
                    if (lastTabIndex == 0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (lastTabIndex == 2) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }
                    lastTabIndex = 1;

                    final View brandView = inflater.inflate(R.layout.layout_brand, null);
                    IndexableLayout indexLayout = (IndexableLayout) brandView.findViewById(R.id.rv_brand);
                    RecyclerView searchList = (RecyclerView) brandView.findViewById(R.id.rv_category);
                    EditText searchInput = (EditText) brandView.findViewById(R.id.et_search);
                    View clearView = brandView.findViewById(R.id.view_clear);
                    View clearBgView = brandView.findViewById(R.id.view_bg_clear);
                    View viewBg = brandView.findViewById(R.id.view_bg);
                    // Must run on every opening because the search box, clear button and result
                    // list are new views each time.
                    bindSearch(searchInput, indexLayout, searchList, clearView, clearBgView);
                    indexLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
                    indexLayout.setAdapter(brandAdapter);
                    indexLayout.addHeaderAdapter(new SimpleHeaderAdapter<>(brandAdapter, "#", "#", searchBrands));
                    // Passes mData again so the panel shows the current brand list and its
                    // selection flags.
                    brandAdapter.setDatas(mData);

                    brandView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentContainer.addView(brandView);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u54c1\u724c\u9009\u62e9\u5668");

                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivBrand);

                            contentContainer.removeViewAt(1);
                            // Clears lastTabIndex so a later tab tap finds no tab recorded as
                            // open.
                            lastTabIndex = -1;
                        }
                    });
                } else if (lastTabIndex == 1) {
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.animateClose(ivBrand);

                    contentContainer.removeViewAt(1);
                } else {
                    contentContainer.removeViewAt(1);
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivBrand);
                    if (lastTabIndex == 0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (lastTabIndex == 2) {
                        ViewAnimUtils.animateClose(ivRecent);
                    }
                    lastTabIndex = 1;

                    final View brandView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_brand, null);
                    IndexableLayout indexLayout = (IndexableLayout) brandView.findViewById(R.id.rv_brand);
                    RecyclerView searchList = (RecyclerView) brandView.findViewById(R.id.rv_category);
                    EditText searchInput = (EditText) brandView.findViewById(R.id.et_search);
                    View clearView = brandView.findViewById(R.id.view_clear);
                    View clearBgView = brandView.findViewById(R.id.view_bg_clear);
                    View viewBg = brandView.findViewById(R.id.view_bg);

                    bindSearch(searchInput, indexLayout, searchList, clearView, clearBgView);
                    indexLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
                    indexLayout.setAdapter(brandAdapter);
                    indexLayout.addHeaderAdapter(new SimpleHeaderAdapter<>(brandAdapter, "#", "#", searchBrands));
                    brandAdapter.setDatas(mData);

                    brandView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentContainer.addView(brandView);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u54c1\u724c\u9009\u62e9\u5668");

                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivBrand);

                            contentContainer.removeViewAt(1);
                            lastTabIndex = -1;
                        }
                    });
                }
                break;
            case R.id.tv_recent:
                if (contentContainer.getChildCount() == 1) {
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivRecent);
                    if (lastTabIndex == 0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (lastTabIndex == 1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    }

                    lastTabIndex = 2;
                    final View recentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recent, null);
                    RecyclerView recentListView = (RecyclerView) recentView.findViewById(R.id.rv_recent);
                    View viewBg = recentView.findViewById(R.id.view_bg);
                    recentListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recentListView.setAdapter(recentSortAdapter);
                    recentSortAdapter.setNewData(recentList);
                    recentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentContainer.addView(recentView);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u6392\u5e8f\u9009\u62e9\u5668");

                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivRecent);
                            contentContainer.removeViewAt(1);
                        }
                    });
                } else if (lastTabIndex == 2) {
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.animateClose(ivRecent);
                    contentContainer.removeViewAt(1);
                } else {
                    contentContainer.removeViewAt(1);
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateOpen(ivRecent);
                    if (lastTabIndex == 0) {
                        ViewAnimUtils.animateClose(ivSeason);
                    }else if (lastTabIndex == 1) {
                        ViewAnimUtils.animateClose(ivBrand);
                    }

                    lastTabIndex = 2;
                    final View recentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recent, null);
                    RecyclerView recentListView = (RecyclerView) recentView.findViewById(R.id.rv_recent);
                    View viewBg = recentView.findViewById(R.id.view_bg);

                    recentListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recentListView.setAdapter(recentSortAdapter);
                    recentSortAdapter.setNewData(recentList);
                    recentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
                    contentContainer.addView(recentView);

                    ZhugeSDK.getInstance().track(getActivity(), "\u9996\u9875-\u8ba2\u8d27\u4f1a-\u6392\u5e8f\u9009\u62e9\u5668");

                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateClose(ivRecent);
                            contentContainer.removeViewAt(1);
                        }
                    });
                }
                break;
            case R.id.view_bg_switch:
                // switchViewMode reads viewSwitch before it is flipped on the next line, which is
                // why it loads the opposite mode to the one refreshList picks from the same flag.
                switchViewMode();
                viewSwitch.setSelected(!viewSwitch.isSelected());
                break;
        }
    }

    /**
     * Restarts paging at offset 0, jumps the grid to the top and reloads in the mode viewSwitch
     * shows now: selected loads brand pictures, unselected loads collections.
     */
    private void refreshList() {
        mStart = 0;
        recyclerView.scrollToPosition(0);
        if (viewSwitch.isSelected()) {
            loadBrandPictures(season, brand, sortOrder);
        } else {
            loadPictures(season, brand, sortOrder);
        }
    }

    /**
     * Runs just before viewSwitch is flipped, so it loads for the state the flag is about to take:
     * unselected now means brand pictures next.
     */
    private void switchViewMode() {
        mStart = 0;
        recyclerView.scrollToPosition(0);
        if (!viewSwitch.isSelected()) {
            loadBrandPictures(season, brand, sortOrder);
        } else {
            loadPictures(season, brand, sortOrder);
        }
    }


    /**
     * Requests an invite code through a subscription added to getSubscriptions(); the reply goes
     * to handleShareInvite.
     */
    private void shareInvite() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(
                        apiService.generateInviteCode(),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object response) {
                                handleShareInvite((BaseResultBean<ShareInviteBean>) response);
                            }

                            @Override
                            protected void onFailure(Throwable t) {
                                t.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }
                        });
    }

    /**
     * On success opens the invite share dialog with the returned name and invite URL; otherwise
     * shows the server's error text.
     */
    protected void handleShareInvite(BaseResultBean<ShareInviteBean> response) {
        if (response.isSuccess()) {
            ShareHelper.getInstance().showInviteShareDialog(OrderFragment.this.getActivity(), response.getResult().getName(), "", response.getResult().getInviteUrl(), "订货会-立即邀请");
        } else {
            ToastUtils.showToastLongText(response.getErrorDesc());
        }
    }

    /**
     * Fetches the brand and season names for the filter panels; handleConditions rebuilds mData
     * and seasonList from them.
     */
    private void loadConditions() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(
                        apiService.getOrderingFilterConditions(),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object response) {
                                handleConditions((BaseResultBean<OrderConditionBean>) response);
                            }

                            @Override
                            protected void onFailure(Throwable t) {
                                t.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }
                        });
    }

    protected void handleConditions(BaseResultBean<OrderConditionBean> response) {
        if (response.isSuccess()) {
            // All three lists are cleared first, so a repeat call from onRefresh rebuilds them
            // without duplicate rows.
            mData.clear();
            seasonList.clear();
            searchBrands.clear();

            List<String> brands = response.getResult().getBrands();
            for (String brand : brands) {
                BrandBean brandBean = new BrandBean(brand);
                brandBean.setSelected(false);
                mData.add(brandBean);
            }
            // An extra entry goes first and starts selected, and it is also the only member of
            // searchBrands. Example: brands [A, B] give mData [extra, A, B] with only the extra
            // entry selected.
            BrandBean bean = new BrandBean("全部");
            bean.setSelected(true);
            searchBrands.add(bean);
            mData.addAll(0, searchBrands);
            brandAdapter.setDatas(mData);

            List<String> seasons = response.getResult().getSeasons();
            for (String season : seasons) {
                ShowSortBean showSortBean = new ShowSortBean(season, false);
                seasonList.add(showSortBean);
            }
            seasonAdapter.setNewData(seasonList);
        } else {
            // Error code U04 gets no toast here; handlePictures shows the share view for the same
            // code.
            if (!"U04".equals(response.getErrorCode())) {
                ToastUtils.showToastLongText(response.getErrorDesc());
            }
        }
    }

    private void loadBrandPictures(String seasonName, String brandName, String kindName) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The offset is copied now so the reply is handled for the page it asked for, even if
        // mStart changes while the request is in flight.
        final int start = mStart;
        RequestHelper.getInstance(getSubscriptions())
                .requestPage(
                        apiService.getOrderingImage(RequestParams.seasonBrandParams(mStart, seasonName, brandName, kindName)),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object response) {
                                handlePictures((BaseResultBean<BaseResultPageBean<OrderPicBean>>) response, start);
                            }

                            @Override
                            protected void onFailure(Throwable t) {
                                t.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                                // A network failure still stops the pull spinner and rolls back a
                                // load-more offset, just as a server error does.
                                handlePageFailure(start);
                            }
                        });
    }

    /**
     * Shared handler for both picture requests. The request's start decides between replacing the
     * list and appending to it, so a first page that answers after a load-more still replaces it.
     */
    protected void handlePictures(BaseResultBean<BaseResultPageBean<OrderPicBean>> response, int start) {
        if (response.isSuccess()) {
            mClList.setVisibility(View.VISIBLE);
            mSvShare.setVisibility(View.GONE);
            // A non-empty page replaces the list when it is the first page and is appended
            // otherwise.
            if (response.getResult().getResultList() != null && response.getResult().getResultList().size() > 0) {
                if (start == 0) {
                    pictureAdapter.setNewData(response.getResult().getResultList());
                    if (mPullToRefresh != null) {
                        mPullToRefresh.stopRefresh();
                    }
                } else {
                    pictureAdapter.addData(response.getResult().getResultList());
                    pictureAdapter.loadMoreComplete();
                }
            } else {
                // An empty first page shows the empty layout. For any empty page, loadMoreEnd
                // tells the adapter that no further pages follow.
                if (start == 0) {
                    pictureAdapter.setEmptyView(R.layout.layout_empty_list);
                    pictureAdapter.setNewData(response.getResult().getResultList());
                }
                if (mPullToRefresh != null) {
                    mPullToRefresh.stopRefresh();
                }
                pictureAdapter.loadMoreEnd();
            }
        } else {
            // Server error: rolls back the same way as a network failure; for U04 the grid is
            // swapped for the share scroll view instead of showing a toast.
            handlePageFailure(start);
            if ("U04".equals(response.getErrorCode())) {
                mClList.setVisibility(View.GONE);
                mSvShare.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToastLongText(response.getErrorDesc());
            }
        }
    }

    private void loadPictures(String seasonName, String brandName, String kindName) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Same offset capture as loadBrandPictures; only the endpoint differs, and both feed
        // handlePictures.
        final int start = mStart;
        RequestHelper.getInstance(getSubscriptions())
                .requestPage(
                        apiService.getOrderingCollections(RequestParams.seasonBrandParams(mStart, seasonName, brandName, kindName)),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object response) {
                                handlePictures((BaseResultBean<BaseResultPageBean<OrderPicBean>>) response, start);
                            }

                            @Override
                            protected void onFailure(Throwable t) {
                                t.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                                handlePageFailure(start);
                            }
                        });
    }

    /**
     * Stops the pull spinner. For a load-more (start > 0) it steps mStart back so the next
     * load-more asks for the same page again, and marks the load as failed. Example: request at 24
     * fails while mStart is 24, so mStart becomes 0 and the retry asks for 24 again. If a refresh
     * reset mStart in the meantime, mStart no longer equals start and nothing is rolled back.
     */
    private void handlePageFailure(int start) {
        if (mPullToRefresh != null) {
            mPullToRefresh.stopRefresh();
        }
        if (start > 0) {
            if (mStart == start) {
                mStart -= pageSize;
            }
            pictureAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZhugeSDK.getInstance().track(getActivity(), "\u8ba2\u8d27\u4f1a");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) { // 刚好可见
            // Records this page's name each time the fragment becomes visible to the user.
            RhApp.setLastPage("order_conference_index");
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshBean bean) {
        // Type 2: if the grid is scrolled down it only scrolls back to the top; already at the
        // top, it starts the widget's automatic refresh.
        if (bean.getType() == 2) {
            // 刷新首页内容
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollToPosition(0);
            } else {
                mPullToRefresh.setFirstAutoRefresh();
            }
        }
    }

    @Subscribe
    public void onItemSelectedMessage(EventItemSelectedBean bean) {
        // A type 2 selection resets every filter through onRefresh.
        if (bean.getType() == 2) {
            ZhugeSDK.getInstance().track(getContext(), "\u9996\u9875-\u8ba2\u8d27\u4f1a\u7684\u8bbf\u95ee");
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageArrived(HashMap<String, String> paramsMap) {
        // Takes brand and season from the map (null when a key is absent) and reloads collections
        // from offset 0; tab labels and panel selection flags are left unchanged.
        mStart = 0;

        brand = paramsMap.get("brand");
        season = paramsMap.get("season");

        viewSwitch.setSelected(false);
        loadPictures(season, brand, sortOrder);
    }

    /**
     * Returns the page to its defaults: closes any open panel and arrow, re-enables scrolling,
     * moves each panel's selection to its first row, clears the filters and sort, and loads
     * collections from offset 0.
     */
    private void onRefresh() {

        if (lastTabIndex == 0) {
            ViewAnimUtils.animateClose(ivSeason);
        } else if (lastTabIndex == 2) {
            ViewAnimUtils.animateClose(ivRecent);
        } else if (lastTabIndex == 1) {
            ViewAnimUtils.animateClose(ivBrand);
        }

        if (contentContainer.getChildCount() == 2) {
            contentContainer.removeViewAt(1);
        }

        layoutManager.setScrollEnabled(true);

        // With brands loaded, the selections are reset in place; otherwise the conditions are
        // requested again, and handleConditions builds fresh lists with default selection.
        if (mData != null && mData.size() > 0) {
            //品牌重置
            BrandBean bean = mData.get(brandIndex);
            bean.setSelected(false);
            brandAdapter.getItems().set(brandIndex, bean);
            bean = mData.get(0);
            bean.setSelected(true);
            brandAdapter.getItems().set(0, bean);
            brandAdapter.notifyDataSetChanged();

            if (seasonAdapter.getData().size() > 0) {
                //季度重置
                ShowSortBean seasonSort = seasonAdapter.getData().get(seasonIndex);
                seasonSort.setSelected(false);
                seasonAdapter.setData(seasonIndex, seasonSort);
                seasonSort = seasonAdapter.getData().get(0);
                seasonSort.setSelected(true);
                seasonAdapter.setData(0, seasonSort);
            }

            if (recentSortAdapter.getData().size() > 0) {
                //最新上线重置
                ShowSortBean recent = recentSortAdapter.getData().get(recentIndex);
                recent.setSelected(false);
                recentSortAdapter.setData(recentIndex, recent);
                recent = recentSortAdapter.getData().get(0);
                recent.setSelected(true);
                recentSortAdapter.setData(0, recent);
            }

            lastTabIndex = -1;
            brandIndex = 0;
            recentIndex = 0;
            seasonIndex = 0;

            brand = "";
            season = "";
            sortOrder = "time";
            mStart = 0;

            viewSwitch.setSelected(false);
            tvBrand.setText("品牌");
            tvSeason.setText("季度");
            tvRecent.setText("最新上线");

            loadPictures(brand, season, sortOrder);
        } else {

            loadConditions();

            lastTabIndex = -1;
            brandIndex = 0;
            recentIndex = 0;
            seasonIndex = 0;

            brand = "";
            season = "";
            sortOrder = "time";
            mStart = 0;

            viewSwitch.setSelected(false);
            tvBrand.setText("品牌");
            tvSeason.setText("季度");
            tvRecent.setText("最新上线");

            loadPictures(brand, season, sortOrder);
        }

    }

    /**
     * Wires one brand panel's search box. Typing hides the index list and shows matches, and
     * clearing the text brings the index list back. Matching is a case-insensitive substring
     * search over mData using Locale.US lower case, so results do not depend on the device locale.
     */
    private void bindSearch(final EditText mInputSearch, final IndexableLayout mIndexLayout, final RecyclerView mSearchList, View mViewClear, View mViewBgClear) {


        mViewBgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mInputSearch.getText().clear();
            }
        });

        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mViewClear.setVisibility(View.VISIBLE);
                    mIndexLayout.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);

                    // The TreeSet orders matches and drops duplicates by SortBean's own
                    // comparison; each SortBean holds the match position. Example: query "bc" in
                    // name "ABC" gives index 1.
                    TreeSet<SortBean> set = new TreeSet<>();
                    for (BrandBean brandBean : mData) {
                        int index = brandBean.getFieldIndexBy().toLowerCase(Locale.US).indexOf(editable.toString().toLowerCase(Locale.US));
                        if (index > -1) {
                            set.add(new SortBean(index, brandBean.getFieldIndexBy()));
                        }
                    }

                    // A new adapter, given the query text, is built on each change and attached to
                    // the same list, replacing the previous one.
                    BrandSearchAdapter searchAdapter = new BrandSearchAdapter(R.layout.item_sub_sort_area, editable.toString());
                    searchAdapter.bindToRecyclerView(mSearchList);
                    mSearchList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mSearchList.setAdapter(searchAdapter);
                    if (set.size() > 0) {
                        searchAdapter.setNewData(new ArrayList<SortBean>(set));
                    } else {
                        // With no match, the empty-search layout is shown instead of rows.
                        searchAdapter.setEmptyView(R.layout.layout_empty_search);
                    }

                    // Done, Send, Search or an Enter key-down only hide the keyboard and consume
                    // the action.
                    mInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE ||
                                    actionId == EditorInfo.IME_ACTION_SEND ||
                                    actionId == EditorInfo.IME_ACTION_SEARCH ||
                                    ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                inputMethodManager.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        }
                    });

                    // Picking a result sets the brand filter, closes the panel and reloads in the
                    // current mode; unlike the index list, it leaves viewSwitch as it is.
                    searchAdapter.setListener(new BrandSearchAdapter.OnSearchItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            SortBean bean = searchAdapter.getData().get(position);

                            tvBrand.setText("全部".equals(bean.getContent()) ? "品牌" : bean.getContent());
                            brand = "全部".equals(bean.getContent()) ? "" : bean.getContent();
                            mStart = 0;

                            ViewAnimUtils.animateClose(ivBrand);

                            layoutManager.setScrollEnabled(true);
                            if (contentContainer.getChildCount() == 2) {
                                contentContainer.removeViewAt(1);
                            }
                            lastTabIndex = -1;

                            refreshList();
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputMethodManager.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);

                        }
                    });
                    // Touching the result list dismisses the keyboard; returning false lets the
                    // list still scroll.
                    mSearchList.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputMethodManager.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);

                            return false;
                        }
                    });
                } else {
                    mViewClear.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.GONE);
                    mIndexLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Brand rows behind brandAdapter, with the extra entry at index 0; read by the brand listener,
     * bindSearch and onRefresh.
     */
    private List<BrandBean> mData = new ArrayList<>();
    /**
     * Tab whose panel was last opened: 0 season, 1 brand, 2 recent, -1 none.
     */
    private int lastTabIndex = -1;
    /**
     * Position of the selected row in each panel, used to unselect it when another row is chosen;
     * all three are set back to 0 by onRefresh.
     */
    private int brandIndex = 0;
    private int recentIndex = 0;
    private int seasonIndex = 0;
    /**
     * Cached splash-state string from UserPrefs that holds the one-time hint markers.
     */
    private String lookPicRecord;
}
