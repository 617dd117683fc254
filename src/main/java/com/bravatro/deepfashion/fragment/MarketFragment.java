/*
 * Drives a paginated two-column image feed filtered by brand, category and sort order. Three
 * filter panels are inflated on demand and added as a second child of the activity's content
 * frame. Each filter choice updates the shared fields brand, category and sortOrder and a
 * per-panel selection index, then calls refreshList. refreshList resets paging and loads brand
 * pictures or market collections, depending on viewSwitch's selected state. loadBrandConditions
 * supplies the brand list, the hot brands and the category tree behind the panels. EventBus
 * messages can replace the filters, scroll the feed to the top, or reset everything to the
 * defaults.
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
import com.bravatro.deepfashion.adapter.MarketAdapter;
import com.bravatro.deepfashion.adapter.RecentSortAdapter;
import com.bravatro.deepfashion.adapter.SortContentAdapter;
import com.bravatro.deepfashion.adapter.SubSortContentAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BrandBean;
import com.bravatro.deepfashion.bean.EventItemSelectedBean;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.MarkConditionsBean;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.bravatro.deepfashion.bean.SortBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.MarketBrandPicListActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.CustomStaggeredGridLayoutManager;
import com.bravatro.deepfashion.utils.PopupHelper;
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
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//Market Tab
public class MarketFragment extends BaseFragment {
    //flag of content
    private static final int TAB_BRAND = 0;
    /**
     * Together with TAB_BRAND, these are the values selectedTab holds while a panel is open. -1 is
     * used when no panel is open.
     */
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_RECENT = 2;

    /**
     * Backs the feed in both modes. The load callbacks replace its data when mStart is 0 and
     * append to it otherwise.
     */
    private MarketAdapter marketAdapter;
    /**
     * Two-column manager whose scrolling is turned off while a panel covers the feed. Every path
     * that closes a panel turns it back on.
     */
    private CustomStaggeredGridLayoutManager layoutManager;
    /**
     * Taken from mPullToRefresh in initViews rather than bound by ButterKnife. The guide popup is
     * posted to it.
     */
    private RecyclerViewImage recyclerView;

    /**
     * Holds the two sort options built in initViews. recentPosition indexes into this list.
     */
    List<ShowSortBean> recentList = new ArrayList<>();
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.sv_share)
    ScrollView svShare;
    @Bind(R.id.cl)
    ConstraintLayout clList;
    @Bind(R.id.iv_brand)
    ImageView ivBrand;
    @Bind(R.id.iv_category)
    ImageView ivCategory;
    @Bind(R.id.iv_recent)
    ImageView ivRecent;
    @Bind(R.id.view_switch)
    View viewSwitch;
    /**
     * The activity's android.R.id.content FrameLayout. A child count of 1 means no panel is open
     * and 2 means one panel is open at index 1, which is why every close path calls
     * removeViewAt(1).
     */
    FrameLayout contentLayout;
    LayoutInflater inflater;
    SubSortContentAdapter subSortAdapter;
    SortContentAdapter sortAdapter;
    RecentSortAdapter recentAdapter;
    /**
     * Hot brands, headed by a selected "全部" entry. This list is shown as the header of the brand
     * index and is also prepended to mData.
     */
    List<BrandBean> hotBrandList = new ArrayList<>();
    private List<ShowSortBean> categoryList = new ArrayList<>();
    /**
     * Maps each top-level category bean to its list of children, whose first item is a "全部" entry.
     * As a TreeMap without a comparator, it finds keys through ShowSortBean's compareTo rather
     * than equals.
     */
    private Map<ShowSortBean, List<ShowSortBean>> map = new TreeMap<>();
    /**
     * Brand list used for selection, search and resets. Once conditions load, the hot-brand
     * entries come first, with "全部" at index 0, followed by all the brands.
     */
    private List<BrandBean> mData = new ArrayList<>();
    BrandIndexAdapter brandAdapter;
    /**
     * Offset of the page being requested. 0 means a fresh load that replaces the list. Each
     * load-more adds pageSize (0, 24, 48, …), and a failed load-more subtracts it again so a retry
     * asks for the same page.
     */
    private int mStart = 0;
    private int pageSize = 24;
    /**
     * Sort key sent with every list request. It is "time" by default and "views" after the second
     * sort option is chosen.
     */
    private String sortOrder = "time";
    /**
     * Brand and category filters sent to the server. An empty string means no filter, which is
     * what every "全部" entry maps to.
     */
    private String brand = "";
    private String category = "";
    /**
     * Which panel is open: a TAB_ constant, or -1 for none. Tab clicks use it to decide whether to
     * close the current panel or switch to another.
     */
    private int selectedTab = -1;
    /**
     * Index in categoryList of the highlighted parent category.
     */
    private int lastPosition = 0;
    /**
     * Index of the highlighted child in the currently shown sub-list. It becomes -1 when a
     * different parent is picked, so nothing gets unselected in a list that was just replaced.
     */
    private int categoryPosition = 0;
    /**
     * Index in mData of the highlighted brand. It starts at 0, the "全部" entry.
     */
    private int brandPosition = 0;
    /**
     * Index in recentList of the highlighted sort option. It starts at 0, matching sortOrder
     * "time".
     */
    private int recentPosition = 0;
    /**
     * Comma-terminated list of shown guide popups, read from UserPrefs. The presence of "lookPic,"
     * means the brand-picture guide has already been shown.
     */
    private String viewedGuideFlags;

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market;
    }

    /**
     * Registers with EventBus and builds the three panel adapters and their selection listeners.
     * Sets up the feed with pull-to-refresh, load-more and item clicks, loads the first collection
     * page, then requests the filter conditions. The brand and category panels stay empty until
     * loadBrandConditions succeeds.
     */
    @Override
    public void initViews() {
        // The guard stops a repeated initViews call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Panels are added to the window's content frame rather than to this fragment's layout, so
        // they overlay the whole activity content.
        contentLayout = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        inflater = LayoutInflater.from(getActivity());
        sortAdapter = new SortContentAdapter(R.layout.item_sort_content);
        subSortAdapter = new SubSortContentAdapter(R.layout.item_sub_sort_content);
        // Cleared first so running initViews again doesn't duplicate the options. Option 0 starts
        // selected, matching the default sortOrder "time".
        recentList.clear();
        ShowSortBean showSortBean1 = new ShowSortBean("最新上线", true);
        recentList.add(showSortBean1);
        ShowSortBean showSortBean2 = new ShowSortBean("最受欢迎", false);
        recentList.add(showSortBean2);
        recentAdapter = new RecentSortAdapter(R.layout.item_sub_sort_area);
        recentAdapter.setOnSortClickListener(new RecentSortAdapter.OnSortClickListener() {
            @Override
            public void onSortClick(BaseQuickAdapter adapter, int position) {
                // Choosing an option closes the panel, so the feed scrolling disabled when the
                // panel opened is turned back on.
                layoutManager.setScrollEnabled(true);
                ViewAnimUtils.animateArrowClose(ivRecent);
                ShowSortBean sortBean = (ShowSortBean) adapter.getData().get(position);
                sortBean.setSelected(true);
                recentAdapter.setData(position, sortBean);
                // The previous option is unselected only when it differs from the new one.
                // Example: recentPosition is 0 and the user picks option 1, so option 1 is
                // selected and option 0 is unselected.
                if (recentPosition != -1 && recentPosition != position) {
                    ShowSortBean lastSortBean = recentList.get(recentPosition);
                    lastSortBean.setSelected(false);
                    recentAdapter.setData(recentPosition, lastSortBean);
                }
                String matchName = sortBean.getSortName();
                tvRecent.setText(matchName);
                // Turns the chosen label back into the server sort key: option 0 gives "time" and
                // option 1 gives "views".
                sortOrder = matchName.equals("最新上线") ? "time" : matchName.equals("最受欢迎") ? "views" : "3";
                refreshList();
                // The count is checked first so removeViewAt(1) only runs while a panel is
                // attached.
                if (contentLayout.getChildCount() == 2) {
                    contentLayout.removeViewAt(1);
                }
                recentPosition = position;
                // Reset so the next tab tap takes the "no panel" branch of onViewClicked.
                selectedTab = -1;
            }
        });
        recentAdapter.setNewData(recentList);
        brandAdapter = new BrandIndexAdapter(getActivity());
        brandAdapter.setOnBrandSelectedListener(new BrandIndexAdapter.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(BrandBean selectedItem) {
                layoutManager.setScrollEnabled(true);
                // The listener receives a bean, so its position is recovered from mData with
                // indexOf, which goes by BrandBean.equals and returns the first match.
                int realPosition = mData.indexOf(selectedItem);
                BrandBean brandBean = mData.get(realPosition);
                brandBean.setSelected(true);
                // Picking a brand switches the feed to brand-picture mode before refreshList reads
                // the switch.
                viewSwitch.setSelected(true);
                brandAdapter.getItems().set(realPosition, brandBean);
                brandAdapter.notifyDataSetChanged();
                // The "全部" entry restores the default tab title here, and below it clears the
                // brand filter.
                tvBrand.setText("全部".equals(brandBean.getFieldIndexBy()) ? "品牌" : brandBean.getFieldIndexBy());
                if (brandPosition != -1 && brandPosition != realPosition) {
                    BrandBean lastSelectedBean = mData.get(brandPosition);
                    lastSelectedBean.setSelected(false);
                    brandAdapter.getItems().set(brandPosition, lastSelectedBean);
                    brandAdapter.notifyDataSetChanged();
                }
                brand = "全部".equals(brandBean.getFieldIndexBy()) ? "" : brandBean.getFieldIndexBy();
                refreshList();
                ViewAnimUtils.animateArrowClose(ivBrand);
                if (contentLayout.getChildCount() == 2) {
                    contentLayout.removeViewAt(1);
                }
                brandPosition = realPosition;
                selectedTab = -1;
                // The guide is shown once. It is posted to the feed so it runs after this click
                // and the panel removal have finished. "lookPic," is then appended and saved so
                // later selections skip it.
                viewedGuideFlags = UserPrefs.getSplashState();
                if (TextUtils.isEmpty(viewedGuideFlags) || !viewedGuideFlags.contains("lookPic,")) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            PopupHelper.getInstance()
                                    .showPopup(getActivity(), R.layout.splash_look_pic, viewSwitch, "");
                            viewedGuideFlags = viewedGuideFlags + "lookPic,";
                            UserPrefs.setSplashState(viewedGuideFlags);
                        }
                    });
                }
            }
        });
        // bindToRecyclerView ties the adapter to the feed. BaseQuickAdapter needs this before
        // setEmptyView(int) can be used in the load callbacks.
        marketAdapter = new MarketAdapter(getActivity(), R.layout.item_market);
        recyclerView = mPullToRefresh.getRecyclerView();
        layoutManager = new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(marketAdapter);
        marketAdapter.bindToRecyclerView(recyclerView);
        // The first load is a collection page at offset 0 with empty brand and category filters
        // and the "time" sort.
        mStart = 0;
        loadMarketPicList(category, brand, sortOrder);
        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        marketAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request. The failure paths in both loaders undo
                // it, so a retry uses the same offset.
                mStart = mStart + pageSize;
                // Further pages follow whichever mode viewSwitch currently shows, so appended
                // items match the items already in the list.
                if (viewSwitch.isSelected()) {
                    loadBrandPicList(category, brand, sortOrder);
                } else {
                    loadMarketPicList(category, brand, sortOrder);
                }
            }
        });
        marketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In brand-picture mode a tap opens the picture details with the tapped id plus
                // every loaded id, so the viewer can page through them. In collection mode it
                // opens the collection's picture list with its brand and category.
                if (viewSwitch.isSelected()) {
                    Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
                    intent.putExtra("platformId", 4);
                    intent.putExtra("sourcePage", "brand_selected_index");
                    intent.putExtra("picId", marketAdapter.getData().get(position).getId() + "");
                    ArrayList<String> ids = new ArrayList<>();
                    for (Object marketBean : marketAdapter.getData()) {
                        ids.add(((MarketBean) marketBean).getId() + "");
                    }
                    intent.putStringArrayListExtra("picList", ids);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MarketBrandPicListActivity.class);
                    intent.putExtra("market_id", marketAdapter.getData().get(position).getId() + "");
                    intent.putExtra("brandName", marketAdapter.getData().get(position).getBrand());
                    intent.putExtra("categoryName", marketAdapter.getData().get(position).getCategory());
                    getActivity().startActivity(intent);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-电商品牌-点击");
                }
            }
        });
        // request brand condition
        loadBrandConditions();
    }

    /**
     * Fetches the brands, the most-posted brands and the category tree. It then rebuilds mData,
     * hotBrandList, categoryList and map, and attaches the click listeners for parent and child
     * categories. A failed request only shows a toast, so the panels keep whatever data they had
     * before.
     */
    private void loadBrandConditions() {
        ApiService apiService = RetrofitClient
                .getRetrofit()
                .create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.getMarketFilterConditions(), new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Unchecked cast: the subscriber hands over an Object, and for this
                        // request it is a MarkConditionsBean result.
                        handleResult((BaseResultBean<MarkConditionsBean>) data);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        error.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<MarkConditionsBean> result) {
                        if (result.isSuccess()) {
                            // Clearing before refilling lets this run again, which
                            // onItemSelectedMessage does when mData is still empty.
                            mData.clear();
                            hotBrandList.clear();
                            categoryList.clear();
                            if (result.isSuccess()) {
                                for (String s : result.getResult().getBrands()) {
                                    BrandBean brandBean = new BrandBean(s);
                                    brandBean.setSelected(false);
                                    mData.add(brandBean);
                                }
                                // The adapter receives mData before the hot brands are prepended.
                                // onViewClicked calls setDatas(mData) again each time the brand
                                // panel opens.
                                brandAdapter.setDatas(mData);
                                brandAdapter.notifyDataSetChanged();
                                for (String s : result.getResult().getMostPostBrands()) {
                                    BrandBean brandBean = new BrandBean(s);
                                    hotBrandList.add(brandBean);
                                }
                                // The selected "全部" entry goes first in the hot list and, through
                                // addAll(0, …), becomes mData index 0. Example: hot brands [A, B]
                                // and brands [X, Y] give mData [全部, A, B, X, Y].
                                BrandBean all = new BrandBean("全部");
                                all.setSelected(true);
                                hotBrandList.add(0, all);
                                mData.addAll(0, hotBrandList);
                                // The category tree starts with a selected "全部" parent whose only
                                // child is a selected "全部". Each server parent then gets an
                                // unselected "全部" child ahead of its real children.
                                ShowSortBean rootAll = new ShowSortBean("全部", true);
                                categoryList.add(rootAll);
                                List<ShowSortBean> subAll = new ArrayList<>();
                                ShowSortBean childAll = new ShowSortBean("全部", true);
                                subAll.add(childAll);
                                map.put(rootAll, subAll);
                                for (MarkConditionsBean.CategorysBean categorys : result.getResult().getCategorys()) {
                                    ShowSortBean root = new ShowSortBean(categorys.getCategoryParent(), false);
                                    categoryList.add(root);
                                    List<ShowSortBean> subList = new ArrayList<>();
                                    ShowSortBean childInAll = new ShowSortBean("全部", false);
                                    subList.add(childInAll);
                                    for (String child : categorys.getCategoryChild()) {
                                        ShowSortBean bean = new ShowSortBean(child, false);
                                        subList.add(bean);
                                    }
                                    map.put(root, subList);
                                }
                                // Tapping a parent highlights it, unselects the previous parent
                                // and that parent's highlighted child, and loads the tapped
                                // parent's children into the right-hand list.
                                sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        ShowSortBean sortBean = (ShowSortBean) adapter.getData().get(position);
                                        sortBean.setSelected(true);
                                        sortAdapter.setData(position, sortBean);
                                        if (lastPosition != -1 && lastPosition != position) {
                                            ShowSortBean lastSortBean = categoryList.get(lastPosition);
                                            lastSortBean.setSelected(false);
                                            sortAdapter.setData(lastPosition, categoryList.get(lastPosition));
                                            // categoryPosition still indexes the old sub-list,
                                            // which is still shown at this point, so its child is
                                            // unselected before setNewData replaces the list.
                                            if (categoryPosition != -1) {
                                                ShowSortBean subSortBean = subSortAdapter.getData().get(categoryPosition);
                                                subSortBean.setSelected(false);
                                                subSortAdapter.setData(categoryPosition, subSortBean);
                                            }
                                        }
                                        subSortAdapter.setNewData(map.get(categoryList.get(position)));
                                        // Only the "全部" parent applies a filter right away: it
                                        // clears the category and switches to brand-picture mode.
                                        // Any other parent waits for a child to be tapped.
                                        if (sortBean.getSortName().equals("全部")) {
                                            ViewAnimUtils.animateArrowClose(ivCategory);
                                            if (contentLayout.getChildCount() == 2) {
                                                contentLayout.removeViewAt(1);
                                            }

                                            viewSwitch.setSelected(true);
                                            category = "";
                                            layoutManager.setScrollEnabled(true);
                                            tvCategory.setText("分类");
                                            refreshList();
                                            viewedGuideFlags = UserPrefs.getSplashState();
                                            if (TextUtils.isEmpty(viewedGuideFlags) || !viewedGuideFlags.contains("lookPic,")) {
                                                recyclerView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PopupHelper.getInstance()
                                                                .showPopup(getActivity(), R.layout.splash_look_pic, viewSwitch, "");
                                                        viewedGuideFlags = viewedGuideFlags + "lookPic,";
                                                        UserPrefs.setSplashState(viewedGuideFlags);
                                                    }
                                                });
                                            }
                                        }
                                        // A new parent has no highlighted child yet, so
                                        // categoryPosition becomes -1. Tapping the same parent
                                        // again keeps the current value.
                                        if (lastPosition != position) {
                                            categoryPosition = -1;
                                        }
                                        lastPosition = position;
                                        selectedTab = -1;
                                    }
                                });
                                // Tapping a child applies the category filter, closes the panel,
                                // switches to brand-picture mode and reloads page 0.
                                subSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        layoutManager.setScrollEnabled(true);
                                        ViewAnimUtils.animateArrowClose(ivCategory);
                                        ShowSortBean sortBean = (ShowSortBean) adapter.getData().get(position);
                                        sortBean.setSelected(true);
                                        subSortAdapter.setData(position, sortBean);
                                        if (categoryPosition != -1 && categoryPosition != position) {
                                            ShowSortBean subLastSortBean = (ShowSortBean) adapter.getData().get(categoryPosition);
                                            subLastSortBean.setSelected(false);
                                            subSortAdapter.setData(categoryPosition, subLastSortBean);
                                        }
                                        tvCategory.setText("全部".equals(sortBean.getSortName()) ? "分类" : sortBean.getSortName());
                                        // A "全部" child filters by its parent's name, or by nothing
                                        // under the root "全部". Any other child filters by its own
                                        // name. Example: the "全部" child under parent Shoes gives
                                        // category "Shoes".
                                        if (sortBean.getSortName().equals("全部")) {
                                            category = "全部".equals(categoryList.get(lastPosition).getSortName()) ? "" : categoryList.get(lastPosition).getSortName();
                                        } else {
                                            category = "全部".equals(sortBean.getSortName()) ? "" : sortBean.getSortName();
                                        }
                                        if (contentLayout.getChildCount() == 2) {
                                            contentLayout.removeViewAt(1);
                                        }
                                        viewSwitch.setSelected(true);
                                        refreshList();
                                        categoryPosition = position;
                                        selectedTab = -1;
                                        viewedGuideFlags = UserPrefs.getSplashState();
                                        if (TextUtils.isEmpty(viewedGuideFlags) || !viewedGuideFlags.contains("lookPic,")) {
                                            recyclerView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopupHelper.getInstance()
                                                            .showPopup(getActivity(), R.layout.splash_look_pic, viewSwitch, "");
                                                    viewedGuideFlags = viewedGuideFlags + "lookPic,";
                                                    UserPrefs.setSplashState(viewedGuideFlags);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } else if (!"U04".equals(result.getErrorCode())) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });

    }

    /**
     * Each tab toggles its panel. With no panel open it opens one, tapping the open panel's tab
     * closes it, and tapping another tab replaces the open panel. view_bg_switch flips between
     * brand-picture mode and collection mode.
     */
    @OnClick({R.id.tv_brand, R.id.tv_category, R.id.tv_recent, R.id.view_bg_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_brand:
                // No panel is open. Feed scrolling is disabled so the feed stays still under the
                // overlay, and the other tabs' arrows are closed.
                if (contentLayout.getChildCount() == 1) {
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateArrowOpen(ivBrand);
                    if (selectedTab == TAB_CATEGORY) {
                        ViewAnimUtils.animateArrowClose(ivCategory);
                    } else if (selectedTab == TAB_RECENT) {
                        ViewAnimUtils.animateArrowClose(ivRecent);
                    }
                    selectedTab = TAB_BRAND;
                    // A new panel view is inflated on every open, while the adapters live on, so
                    // the highlighted entries survive closing and reopening.
                    View brand_view = inflater.inflate(R.layout.layout_brand, null);
                    IndexableLayout brandRV = (IndexableLayout) brand_view.findViewById(R.id.rv_brand);
                    RecyclerView searchRV = (RecyclerView) brand_view.findViewById(R.id.rv_category);
                    EditText editText = (EditText) brand_view.findViewById(R.id.et_search);
                    View vClear = brand_view.findViewById(R.id.view_clear);
                    View vClearBg = brand_view.findViewById(R.id.view_bg_clear);
                    View bgView = brand_view.findViewById(R.id.view_bg);
                    // The search views are recreated with each panel, so their listeners are
                    // attached again every time.
                    bindSearchView(editText, brandRV, searchRV, vClear, vClearBg);
                    brandRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                    brandRV.setAdapter(brandAdapter);
                    // 热门品牌作为头部
                    brandRV.addHeaderAdapter(new SimpleHeaderAdapter<BrandBean>(
                            brandAdapter,
                            "",
                            "热门品牌",
                            hotBrandList
                    ));
                    // 设置数据
                    brandAdapter.setDatas(mData);
                    // 布局params,指定gravity为BOTTOM
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                                    , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    brand_view.setLayoutParams(params);
                    // Added as the second child, which every getChildCount() == 2 check and every
                    // removeViewAt(1) call depend on.
                    contentLayout.addView(brand_view);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-品牌选择器");
                    // Tapping the panel's background view closes it without changing any filter.
                    bgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to the analytics SDK before handling it.
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateArrowClose(ivBrand);
                            contentLayout.removeViewAt(1);
                            selectedTab = -1;
                        }
                    });
                } else if (selectedTab == TAB_BRAND) {
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.animateArrowClose(ivBrand);
                    contentLayout.removeViewAt(1);
                } else {
                    contentLayout.removeViewAt(1);
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateArrowOpen(ivBrand);
                    if (selectedTab == TAB_CATEGORY) {
                        ViewAnimUtils.animateArrowClose(ivCategory);
                    } else if (selectedTab == TAB_RECENT) {
                        ViewAnimUtils.animateArrowClose(ivRecent);
                    }
                    selectedTab = TAB_BRAND;
                    View brand_view = inflater.inflate(R.layout.layout_brand, null);
                    IndexableLayout brandRV = (IndexableLayout) brand_view.findViewById(R.id.rv_brand);
                    RecyclerView searchRV = (RecyclerView) brand_view.findViewById(R.id.rv_category);
                    EditText editText = (EditText) brand_view.findViewById(R.id.et_search);
                    View vClear = brand_view.findViewById(R.id.view_clear);
                    View vClearBg = brand_view.findViewById(R.id.view_bg_clear);
                    View bgView = brand_view.findViewById(R.id.view_bg);
                    bindSearchView(editText, brandRV, searchRV, vClear, vClearBg);
                    brandRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                    brandRV.setAdapter(brandAdapter);
                    // 热门品牌作为头部
                    brandRV.addHeaderAdapter(new SimpleHeaderAdapter<BrandBean>(
                            brandAdapter,
                            "",
                            "热门品牌",
                            hotBrandList
                    ));
                    // 设置数据
                    brandAdapter.setDatas(mData);
                    // 布局params,指定gravity为BOTTOM
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                                    , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    brand_view.setLayoutParams(params);
                    contentLayout.addView(brand_view);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-品牌选择器");
                    bgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateArrowClose(ivBrand);
                            contentLayout.removeViewAt(1);
                            selectedTab = -1;
                        }
                    });
                }
                break;
            // Same three-way toggle for the category panel. The left list shows parents and the
            // right list shows the children of the selected parent.
            case R.id.tv_category:
                if (contentLayout.getChildCount() == 1) {
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateArrowOpen(ivCategory);
                    if (selectedTab == TAB_BRAND) {
                        ViewAnimUtils.animateArrowClose(ivBrand);
                    } else if (selectedTab == TAB_RECENT) {
                        ViewAnimUtils.animateArrowClose(ivRecent);
                    }
                    selectedTab = TAB_CATEGORY;
                    View brand_view = inflater.inflate(R.layout.layout_category, null);
                    RecyclerView sortContentView = (RecyclerView) brand_view.findViewById(R.id.rv_left);
                    RecyclerView subSortContentView = (RecyclerView) brand_view.findViewById(R.id.rv_right);
                    View viewBg = brand_view.findViewById(R.id.view_bg);
                    sortContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    subSortContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    sortContentView.setAdapter(sortAdapter);
                    subSortContentView.setAdapter(subSortAdapter);
                    sortAdapter.setNewData(categoryList);
                    // Reopening shows the children of the last chosen parent. If lastPosition is
                    // -1, the first parent's children are shown.
                    if (lastPosition != -1) {
                        subSortAdapter.setNewData(map.get(categoryList.get(lastPosition)));
                    } else {
                        subSortAdapter.setNewData(map.get(categoryList.get(0)));
                    }
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                                    , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    brand_view.setLayoutParams(params);
                    contentLayout.addView(brand_view);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-品类选择器");
                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateArrowClose(ivCategory);
                            contentLayout.removeViewAt(1);
                            selectedTab = -1;
                        }
                    });
                } else if (selectedTab == TAB_CATEGORY) {
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.animateArrowClose(ivCategory);
                    contentLayout.removeViewAt(1);
                } else {
                    contentLayout.removeViewAt(1);
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateArrowOpen(ivCategory);
                    if (selectedTab == TAB_BRAND) {
                        ViewAnimUtils.animateArrowClose(ivBrand);
                    } else if (selectedTab == TAB_RECENT) {
                        ViewAnimUtils.animateArrowClose(ivRecent);
                    }
                    selectedTab = TAB_CATEGORY;
                    View brand_view = inflater.inflate(R.layout.layout_category, null);
                    RecyclerView sortContentView = (RecyclerView) brand_view.findViewById(R.id.rv_left);
                    RecyclerView subSortContentView = (RecyclerView) brand_view.findViewById(R.id.rv_right);
                    View viewBg = brand_view.findViewById(R.id.view_bg);
                    sortContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    subSortContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    sortContentView.setAdapter(sortAdapter);
                    subSortContentView.setAdapter(subSortAdapter);
                    sortAdapter.setNewData(categoryList);
                    if (lastPosition != -1) {
                        subSortAdapter.setNewData(map.get(categoryList.get(lastPosition)));
                    } else {
                        subSortAdapter.setNewData(map.get(categoryList.get(0)));
                    }
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                                    , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    brand_view.setLayoutParams(params);
                    contentLayout.addView(brand_view);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-品类选择器");
                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateArrowClose(ivCategory);
                            contentLayout.removeViewAt(1);
                            selectedTab = -1;
                        }
                    });
                }
                break;
            // Same three-way toggle for the sort panel, which shows the two options in recentList.
            case R.id.tv_recent:
                if (contentLayout.getChildCount() == 1) {
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateArrowOpen(ivRecent);
                    if (selectedTab == TAB_BRAND) {
                        ViewAnimUtils.animateArrowClose(ivBrand);
                    } else if (selectedTab == TAB_CATEGORY) {
                        ViewAnimUtils.animateArrowClose(ivCategory);
                    }
                    selectedTab = TAB_RECENT;
                    View recent_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recent, null);
                    RecyclerView recentRV = (RecyclerView) recent_view.findViewById(R.id.rv_recent);
                    View viewBg = recent_view.findViewById(R.id.view_bg);
                    recentRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recentRV.setAdapter(recentAdapter);
                    recentAdapter.setNewData(recentList);
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                                    , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    recent_view.setLayoutParams(params);
                    contentLayout.addView(recent_view);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-排序选择器");
                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateArrowClose(ivRecent);
                            contentLayout.removeViewAt(1);
                        }
                    });
                } else if (selectedTab == TAB_RECENT) {
                    layoutManager.setScrollEnabled(true);
                    ViewAnimUtils.animateArrowClose(ivRecent);
                    contentLayout.removeViewAt(1);
                } else {
                    contentLayout.removeViewAt(1);
                    layoutManager.setScrollEnabled(false);
                    ViewAnimUtils.animateArrowOpen(ivRecent);
                    if (selectedTab == TAB_BRAND) {
                        ViewAnimUtils.animateArrowClose(ivBrand);
                    } else if (selectedTab == TAB_CATEGORY) {
                        ViewAnimUtils.animateArrowClose(ivCategory);
                    }
                    selectedTab = TAB_RECENT;
                    View recent_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recent, null);
                    RecyclerView recentRV = (RecyclerView) recent_view.findViewById(R.id.rv_recent);
                    View viewBg = recent_view.findViewById(R.id.view_bg);
                    recentRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recentRV.setAdapter(recentAdapter);
                    recentAdapter.setNewData(recentList);
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                                    , FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    recent_view.setLayoutParams(params);
                    contentLayout.addView(recent_view);
                    ZhugeSDK.getInstance().track(getActivity(), "首页-电商网站-排序选择器");
                    viewBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            layoutManager.setScrollEnabled(true);
                            ViewAnimUtils.animateArrowClose(ivRecent);
                            contentLayout.removeViewAt(1);
                        }
                    });
                }
                break;
            case R.id.view_bg_switch:
                // Order matters here. The load is chosen from the state before the toggle, and the
                // flip on the next line then makes viewSwitch match the mode just requested.
                toggleSwitchAndRefresh();
                viewSwitch.setSelected(!viewSwitch.isSelected());
                break;
        }
    }

    /**
     * Restarts paging at offset 0, scrolls to the top, then loads in the mode viewSwitch currently
     * shows. Every filter change goes through here, so new filters always start from the first
     * page.
     */
    private void refreshList() {
        mStart = 0;
        recyclerView.scrollToPosition(0);
        if (viewSwitch.isSelected()) {
            loadBrandPicList(category, brand, sortOrder);
        } else {
            loadMarketPicList(category, brand, sortOrder);
        }
    }

    // loads for the switch state it is about to change to
    private void toggleSwitchAndRefresh() {
        mStart = 0;
        recyclerView.scrollToPosition(0);
        if (!viewSwitch.isSelected()) {
            loadBrandPicList(category, brand, sortOrder);
        } else {
            loadMarketPicList(category, brand, sortOrder);
        }
    }

    /**
     * Requests one page of brand pictures at mStart with the given filters. On success it replaces
     * the feed at offset 0 and appends otherwise. On failure it rolls mStart back by pageSize.
     */
    private void loadBrandPicList(String category, String brand, String sort) {
        ApiService apiService = RetrofitClient
                .getRetrofit()
                .create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestPage(apiService.getMarketImages(RequestParams.brandCategoryParams(mStart, brand, category, sort)), new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((BaseResultBean<BaseResultPageBean<MarketBean>>) data);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        error.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        // mStart > 0 means this request was a load-more, so the offset advance is
                        // undone. Example: a failed request at 48 returns mStart to 24.
                        if (mStart > 0) {
                            mStart = mStart - pageSize;
                            marketAdapter.loadMoreFail();
                        } else if (mPullToRefresh != null) {
                            mPullToRefresh.finishRefresh();
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<MarketBean>> result) {
                        if (result.isSuccess()) {
                            // Only a non-empty page makes the list visible and hides svShare.
                            if (result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                                clList.setVisibility(View.VISIBLE);
                                mPullToRefresh.setVisibility(View.VISIBLE);
                                svShare.setVisibility(View.GONE);
                                if (mStart == 0) {
                                    marketAdapter.setNewData(result.getResult().getResultList());
                                    mPullToRefresh.finishRefresh();
                                } else {
                                    marketAdapter.addData(result.getResult().getResultList());
                                    marketAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page installs the empty-list view. In every empty
                                // case loadMoreEnd stops further paging.
                                if (mStart == 0) {
                                    marketAdapter.setEmptyView(R.layout.layout_empty_list);
                                    marketAdapter.setNewData(result.getResult().getResultList());
                                }
                                if (mPullToRefresh != null) {
                                    mPullToRefresh.finishRefresh();
                                }
                                marketAdapter.loadMoreEnd();
                            }
                        } else {
                            // Error code "U04" hides the list and shows the svShare scroll view
                            // instead of a toast.
                            if ("U04".equals(result.getErrorCode())) {
                                clList.setVisibility(View.GONE);
                                mPullToRefresh.setVisibility(View.GONE);
                                svShare.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showToastLongText(result.getErrorDesc());
                                if (mStart > 0) {
                                    mStart = mStart - pageSize;
                                    marketAdapter.loadMoreFail();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same paging and result handling as loadBrandPicList but calls the collections
     * endpoint. Any successful response, even an empty page, makes the list visible.
     */
    private void loadMarketPicList(String category, String brand, String sort) {
        ApiService apiService = RetrofitClient
                .getRetrofit()
                .create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestPage(apiService.getMarketCollections(RequestParams.brandCategoryParams(mStart, brand, category, sort)), new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((BaseResultBean<BaseResultPageBean<MarketBean>>) data);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        error.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        if (mStart > 0) {
                            mStart = mStart - pageSize;
                            marketAdapter.loadMoreFail();
                        } else if (mPullToRefresh != null) {
                            mPullToRefresh.finishRefresh();
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<MarketBean>> result) {
                        if (result.isSuccess()) {
                            // Visibility is restored before the list is checked, so leaving the
                            // "U04" share view also works when the page comes back empty.
                            clList.setVisibility(View.VISIBLE);
                            mPullToRefresh.setVisibility(View.VISIBLE);
                            svShare.setVisibility(View.GONE);
                            if (result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                                if (mStart == 0) {
                                    marketAdapter.setNewData(result.getResult().getResultList());
                                    if (mPullToRefresh != null) {
                                        mPullToRefresh.finishRefresh();
                                    }
                                } else {
                                    marketAdapter.addData(result.getResult().getResultList());
                                    marketAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mStart == 0) {
                                    marketAdapter.setEmptyView(R.layout.layout_empty_list);
                                    marketAdapter.setNewData(result.getResult().getResultList());
                                }
                                if (mPullToRefresh != null) {
                                    mPullToRefresh.finishRefresh();
                                }
                                marketAdapter.loadMoreEnd();
                            }
                        } else {
                            if ("U04".equals(result.getErrorCode())) {
                                clList.setVisibility(View.GONE);
                                mPullToRefresh.setVisibility(View.GONE);
                                svShare.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showToastLongText(result.getErrorDesc());
                                if (mStart > 0) {
                                    mStart = mStart - pageSize;
                                    marketAdapter.loadMoreFail();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Applies the brand and category taken from a map sent over EventBus, on the main thread, and
     * restarts at offset 0. A missing key makes HashMap.get return null, so that filter becomes
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageArrived(HashMap<String, String> str) {
        mStart = 0;
        brand = str.get("brand");
        category = str.get("category");
        // Always loads collections, so the switch is set to collection mode to match.
        viewSwitch.setSelected(false);
        loadMarketPicList(category, brand, sortOrder);
    }

    /**
     * Without a thread mode this runs on the posting thread, so it has to be posted from the main
     * thread because it touches views. For type 3 it scrolls to the top if the feed isn't there
     * already, and otherwise starts a refresh.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshBean bean) {
        if (bean.getType() == 3) {
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollToPosition(0);
            } else {
                mPullToRefresh.setFirstAutoRefresh();
            }
        }
    }

    /**
     * Type 3 resets the page to its defaults. It closes any panel, selects the first entry in each
     * panel, clears the filters, switches to collection mode and reloads page 0.
     */
    @Subscribe
    public void onItemSelectedMessage(EventItemSelectedBean eventItemSelectedBean) {
        if (eventItemSelectedBean.getType() == 3) {
            if (selectedTab == TAB_BRAND) {
                ViewAnimUtils.animateArrowClose(ivBrand);
            } else if (selectedTab == TAB_RECENT) {
                ViewAnimUtils.animateArrowClose(ivRecent);
            } else if (selectedTab == TAB_CATEGORY) {
                ViewAnimUtils.animateArrowClose(ivCategory);
            }
            if (contentLayout.getChildCount() == 2) {
                contentLayout.removeViewAt(1);
            }
            layoutManager.setScrollEnabled(true);
            // Conditions have loaded, so the adapters' highlights are moved back to index 0, the
            // "全部" or first entry in each list.
            if (mData.size() > 0) {
                BrandBean oldBrand = mData.get(brandPosition);
                oldBrand.setSelected(false);
                brandAdapter.getItems().set(brandPosition, oldBrand);
                BrandBean newBrand = mData.get(0);
                newBrand.setSelected(true);
                brandAdapter.getItems().set(0, newBrand);
                brandAdapter.notifyDataSetChanged();
                if (recentAdapter.getData().size() > 0) {
                    ShowSortBean lastRecent = recentAdapter.getData().get(recentPosition);
                    lastRecent.setSelected(false);
                    recentAdapter.setData(recentPosition, lastRecent);
                    ShowSortBean newRecentSelected = recentAdapter.getData().get(0);
                    newRecentSelected.setSelected(true);
                    recentAdapter.setData(0, newRecentSelected);
                }
                if (sortAdapter.getData().size() > 0) {
                    ShowSortBean lastCategory = sortAdapter.getData().get(lastPosition);
                    lastCategory.setSelected(false);
                    sortAdapter.setData(lastPosition, lastCategory);
                    ShowSortBean newCategory = sortAdapter.getData().get(0);
                    newCategory.setSelected(true);
                    sortAdapter.setData(0, newCategory);
                    // A categoryPosition of -1 means no child is highlighted, so there is nothing
                    // to unselect.
                    if (categoryPosition != -1) {
                        ShowSortBean lastSubCategory = subSortAdapter.getData().get(categoryPosition);
                        lastSubCategory.setSelected(false);
                        subSortAdapter.setData(categoryPosition, lastSubCategory);
                    }
                }
                layoutManager.setScrollEnabled(true);
                selectedTab = -1;
                // The positions return to 0 to match the entries just selected.
                lastPosition = 0;
                categoryPosition = 0;
                brandPosition = 0;
                recentPosition = 0;
                category = "";
                brand = "";
                sortOrder = "time";
                mStart = 0;
                viewSwitch.setSelected(false);
                tvCategory.setText("分类");
                tvBrand.setText("品牌");
                tvRecent.setText("最新上线");
                loadMarketPicList(category, brand, sortOrder);
                ZhugeSDK.getInstance().track(getContext(), "首页-电商网站的访问");
            } else {
                // Conditions never loaded, so they are fetched again. The same filter state is
                // reset without touching the adapters.
                loadBrandConditions();
                selectedTab = -1;
                lastPosition = 0;
                categoryPosition = 0;
                brandPosition = 0;
                recentPosition = 0;
                category = "";
                brand = "";
                sortOrder = "time";
                mStart = 0;
                viewSwitch.setSelected(false);
                tvCategory.setText("分类");
                tvBrand.setText("品牌");
                tvRecent.setText("最新上线");
                loadMarketPicList(category, brand, sortOrder);
            }
        }
    }

    /**
     * Wires the brand panel's search box. Any non-empty text hides the index list and shows
     * matching brands from mData in a new BrandSearchAdapter. Clearing the text restores the
     * index. A match is a case-insensitive substring hit on the brand name.
     */
    private void bindSearchView(EditText searchEt, IndexableLayout brandRV, RecyclerView searchRV, View clearView, View viewClearBg) {
        viewClearBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text triggers afterTextChanged with an empty value, which switches
                // back to the index list.
                searchEt.getText().clear();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearView.setVisibility(View.VISIBLE);
                    brandRV.setVisibility(View.GONE);
                    searchRV.setVisibility(View.VISIBLE);
                    // A TreeSet orders and de-duplicates by SortBean's comparison, and each bean
                    // gets the match index. Example: the query "ad" gives index 0 in "Adagio" and
                    // index 2 in "Meadow".
                    Set<SortBean> newDatas = new TreeSet<>();
                    for (BrandBean indexEntity : mData) {
                        String content = indexEntity.getFieldIndexBy();
                        // Locale.US keeps lowercasing the same whatever the device locale is, for
                        // example avoiding the Turkish dotless-i mapping.
                        int index = content.toLowerCase(Locale.US).indexOf(s.toString().toLowerCase(Locale.US));
                        if (index > -1) {
                            newDatas.add(new SortBean(index, indexEntity.getFieldIndexBy()));
                        }
                    }
                    // A new adapter, built with the current query, replaces the previous results
                    // on every keystroke.
                    final BrandSearchAdapter searchAdapter = new BrandSearchAdapter(R.layout.item_sub_sort_area, s.toString());
                    // Binding first lets setEmptyView(int) below inflate its layout into searchRV.
                    searchAdapter.bindToRecyclerView(searchRV);
                    searchRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                    searchRV.setAdapter(searchAdapter);
                    if (newDatas.size() > 0) {
                        searchAdapter.setNewData(new ArrayList<>(newDatas));
                    } else {
                        searchAdapter.setEmptyView(R.layout.layout_empty_search);
                    }
                    // Send, search, done or an Enter key-down only hide the keyboard and consume
                    // the action. No separate search runs, since the results already follow the
                    // typing.
                    searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        }
                    });
                    searchAdapter.setListener(new BrandSearchAdapter.OnSearchItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Applies the match as the brand filter, with "全部" clearing it, then
                            // closes the panel and reloads page 0 in the current mode.
                            SortBean bean = searchAdapter.getData().get(position);
                            tvBrand.setText("全部".equals(bean.getContent()) ? "品牌" : bean.getContent());
                            brand = "全部".equals(bean.getContent()) ? "" : bean.getContent();
                            mStart = 0;
                            ViewAnimUtils.animateArrowClose(ivBrand);
                            layoutManager.setScrollEnabled(true);
                            if (contentLayout.getChildCount() == 2) {
                                contentLayout.removeViewAt(1);
                            }
                            selectedTab = -1;
                            refreshList();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
                        }
                    });
                    // Touching the results hides the keyboard. Returning false leaves the touch to
                    // the list, so it still scrolls and handles taps.
                    searchRV.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
                            return false;
                        }
                    });
                } else {
                    // Empty text hides the clear button and the results and shows the full index
                    // again.
                    clearView.setVisibility(View.GONE);
                    searchRV.setVisibility(View.GONE);
                    brandRV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records this page as the last visible one each time it becomes visible to the user.
        if (isVisibleToUser) {
            RhApp.setLastPage("brand_selected_index");
        }
    }
}
