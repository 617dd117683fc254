/*
 * Screen for finding bloggers, with recommended bloggers by default, a search box with local
 * history, and a search result list. One searchState value (0 default, 1 loading, 2 results, 3
 * empty or failed) drives updateViewState, which hides all five panels and then shows the one for
 * that state. While the input has focus, showHistoryPanel overrides this. A search starts from the
 * keyboard action or a history tap, passes through searchBlogger to the network, and ends in
 * handleSearchResult, which sets the state and fills the list. History is at most six keywords,
 * stored joined in UserPrefs and held in the history adapter's list.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.FindBlogAdapter;
import com.bravatro.deepfashion.adapter.FindHistoryAdapter;
import com.bravatro.deepfashion.adapter.RecommendBlogAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.bean.db.TrackSearchBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindBloggerActivity extends BaseLayoutActivity implements View.OnClickListener {

    @Bind(R.id.iv_reset)
    ImageView ivReset;
    @Bind(R.id.rv_find_blogger)
    RecyclerView rvRecommendBlogger;
    @Bind(R.id.ll_blogger_list)
    LinearLayout llBloggerList;
    @Bind(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView tvSearchLoading;
    @Bind(R.id.tv_search_empty)
    TextView tvSearchEmpty;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    private View mBottomView;
    private RecommendBlogAdapter recommendAdapter;
    private FindBlogAdapter searchResultAdapter;
    private FindHistoryAdapter historyAdapter;
    /**
     * Holds the keyword of the last successful search. It is cleared when a search starts and set
     * only on success, so after a failure the same keyword can be searched again.
     */
    private String lastSearchKeyword;
    private int searchState = 0;//0：默认状态，1：正在查询，2：查询到数据，3：没查询到

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_blogger;
    }

    @Override
    public void initViews() {
        // With searchState 0 this shows the recommended list. startLoading spins the reset icon
        // until the recommendation request ends.
        updateViewState();
        startLoading();
        setupSearchInput();
        // 设置搜索历史
        setupHistoryList();
        // setupHistoryList must run first, because loading fills historyAdapter.
        loadSearchHistory();
        // The response handler uses recommendAdapter and mBottomView, which setupRecommendList
        // creates on the next line, so they must exist before the response is handled.
        loadRecommendBloggers();
        setupRecommendList();

        setupSearchResultList();
    }

    private void setupSearchResultList() {
        searchResultAdapter = new FindBlogAdapter(R.layout.item_search_blog, FindBloggerActivity.this);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(FindBloggerActivity.this));
        rvSearchResult.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBloggerBean findBloggerBean = (FindBloggerBean) adapter.getData().get(position);
                if (findBloggerBean.getFetchStatus() == 0) { //尚未关注
                    ToastUtils.showToastLongText("关注之后才可以查看博主详细信息");
                } else {
                    // The analytics event carries the source page and blogger id. A JSONException
                    // is only logged, so the event is still sent with whatever keys were put.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面", "搜索博主");
                        jsonObject.put("博主ID", findBloggerBean.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(FindBloggerActivity.this, "进入博主主页", jsonObject);

                    Intent intent = new Intent(FindBloggerActivity.this, BlogDetailsActivity.class);
                    intent.putExtra("sourcePage", "blogger_search_result");
                    intent.putExtra("trackSourceType'", "search_result");
                    // The id is passed as a string by concatenating it with an empty string.
                    intent.putExtra("blogId", "" + findBloggerBean.getId());
                    startActivity(intent);
                }


            }
        });
    }

    // 设置输入栏的处理逻辑
    private void setupSearchInput() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Gaining focus shows history; losing focus restores the panel that matches the
                // current searchState.
                if (hasFocus) {
                    showHistoryPanel();
                } else {
                    updateViewState();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME send or done, or a hardware Enter key-down, submits the search. For IME
                // actions event may be null, hence the null check, and returning false leaves
                // other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) { // 进入页面时没有搜索 什么都没搜索的情况
                        searchState = 0;
                        lastSearchKeyword = null;
                        // Clearing focus here fires the focus listener, which runs updateViewState
                        // with state 0 and brings back the recommended list.
                        hideSearchInput();
                        return true;
                    }
                    // 添加到历史记录
                    List<String> tempHistory = historyAdapter.getData();
                    // Repeating the last successful keyword only hides the input; it makes no
                    // request and leaves history unchanged.
                    if (keyword.equals(lastSearchKeyword)){ //连续搜索相同内容不再搜索
                        hideSearchInput();
                        return true;
                    }
                    // Hiding first makes the focus listener redraw with the old state;
                    // searchBlogger then switches the view to loading.
                    hideSearchInput();
                    searchBlogger(keyword);
                    // History is stored comma-joined, so a word holding a comma is not kept.
                    if (keyword.contains(",")) {
                        return true;
                    }

                    // This keeps at most six entries. For example, [a,b,c,d,e,f] plus g drops f
                    // and becomes [g,a,b,c,d,e]. An existing keyword is moved to the front without
                    // changing the size.
                    if (!tempHistory.contains(keyword)) {
                        if (tempHistory.size() >= 6) {
                            tempHistory.remove(5);
                        }
                    } else {
                        // With a String argument, remove(Object) is chosen, so this removes by
                        // value, not by index.
                        tempHistory.remove(keyword);
                    }
                    tempHistory.add(0, keyword);
                    historyAdapter.notifyDataSetChanged();
                    // 保存搜索历史
                    UserPrefs.setSearchHistory(KeyboardUtils.join(tempHistory));
                    return true;
                }
                return false;
            }
        });
    }

    // 执行博主搜索
    private void searchBlogger(final String keyword) {
        // State 1 shows the loading text until the request finishes.
        searchState = 1;
        lastSearchKeyword = null;
        updateViewState();
        //上报搜索
        TrackSearchBean trackSearchBean = new TrackSearchBean();
        trackSearchBean.setSearch_type("blogger");
        trackSearchBean.setSearch_key_words(keyword);
        trackSearchBean.setSource_page("search_blogger");
        // The search event is reported before the request, so it is sent whether or not the search
        // succeeds.
        TrackReporter.create(FindBloggerActivity.this).trackSearch("3100001", trackSearchBean);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.searchBloggers(keyword, "20"), new BaseSubscriber(FindBloggerActivity.this) {
            @Override
            protected void onSuccess(Object o) {
                // The subscriber hands back an Object, so the response is cast to the paged result
                // type here.
                handleSearchResult((BaseResultBean<BaseResultPageBean<FindBloggerBean>>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLongText("网络不佳");
                // On failure the empty text is shown and lastSearchKeyword stays null, so the same
                // keyword can be retried.
                searchState = 3;
                updateViewState();
            }

            protected void handleSearchResult(BaseResultBean<BaseResultPageBean<FindBloggerBean>> response) {
                if (response.isSuccess()) {
                    // The keyword is recorded even when no results come back, so an immediate
                    // repeat of it is skipped.
                    lastSearchKeyword = keyword;
                    // A null or empty list leads to state 3; earlier results stay in the adapter
                    // but are hidden.
                    if (response.getResult().getResultList() == null || response.getResult().getResultList().isEmpty()) {
                        // 没有检索结果
                        searchState = 3;
                    } else {
                        // 展示检索结果
                        searchState = 2;
                        List<FindBloggerBean> list = response.getResult().getResultList();
                        searchResultAdapter.setNewData(list);
                        ArrayList<String> ids = new ArrayList<>();
                        for (FindBloggerBean bean: list) {
                            ids.add(""+bean.getId());
                        }
                        //上报搜索结果
                        TrackSearchBean trackSearchBean = new TrackSearchBean();
                        trackSearchBean.setSearch_type("blogger");
                        trackSearchBean.setSearch_key_words(keyword);
                        // ids.toString() gives a bracketed list, for example "[5, 9]" for ids 5
                        // and 9.
                        trackSearchBean.setSearch_result(ids.toString());
                        trackSearchBean.setSource_page("blogger_search_result");
                        TrackReporter.create(FindBloggerActivity.this).trackSearch("3100002", trackSearchBean);
                    }
                } else {
                    // 请求没成功 显示失败提示
                    searchState = 3;

                }
                // This applies whichever state the branches above set.
                updateViewState();
            }
        });
    }

    // 设置发现博主列表展示
    private void setupRecommendList() {
        recommendAdapter = new RecommendBlogAdapter(R.layout.item_recommend_blog, FindBloggerActivity.this);
        rvRecommendBlogger.setLayoutManager(new LinearLayoutManager(FindBloggerActivity.this, LinearLayoutManager.VERTICAL, false));
        rvRecommendBlogger.setAdapter(recommendAdapter);
        // The footer is inflated with no parent and added below the recommended list.
        mBottomView = LayoutInflater.from(this).inflate(R.layout.bottom_find_blogger, null);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(FindBloggerActivity.this, NewBlogActivity.class));
                // Tapping the footer opens NewBlogActivity and closes this screen.
                finish();
            }
        });
        // The footer stays INVISIBLE until recommendations first load successfully.
        mBottomView.setVisibility(View.INVISIBLE);
        recommendAdapter.addFooterView(mBottomView);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FindBloggerActivity.this, BlogDetailsActivity.class);
                intent.putExtra("sourcePage", "search_blogger");
                intent.putExtra("trackSourceType'", "recommended_blogger");
                RecommendBloggerBean recommendBloggerBeadn = (RecommendBloggerBean) adapter.getData().get(position);
                intent.putExtra("blogId", "" + recommendBloggerBeadn.getBloggerId());
                startActivity(intent);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "搜索推荐");
                    jsonObject.put("博主ID", recommendBloggerBeadn.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(FindBloggerActivity.this, "进入博主主页", jsonObject);
            }
        });
    }

    // 设置历史记录展示界面
    private void loadSearchHistory() {
        // String.split drops trailing empty strings but keeps leading and middle ones, and an
        // empty stored string gives one empty element; the loop below removes these.
        String[] oldArray = UserPrefs.getSearchHistory().split(",");
        List<String> otherString = Arrays.asList(oldArray);
        // Arrays.asList is fixed-size, so it is copied into an ArrayList; the history handlers add
        // to and remove from this list.
        ArrayList<String> newArray = new ArrayList<>(otherString);
        for (int i = 0; i < newArray.size(); i++) {
            if (TextUtils.isEmpty(newArray.get(i))) {
                newArray.remove(newArray.get(i));
                // Stepping back after a removal re-checks the element that shifted into index i.
                // For example, "a,,b" gives [a, "", b] and then [a, b].
                i--;
            }
        }
        historyAdapter.setNewData(newArray);
    }

    private void setupHistoryList() {
        historyAdapter = new FindHistoryAdapter(R.layout.item_find_history);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(FindBloggerActivity.this));
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap fills the input, moves the keyword to the front and always searches,
                // without the repeat check the keyboard path uses.
                String keyword = (String) adapter.getData().get(position);
                // 设置搜索关键词
                etSearch.setText(keyword);
                adapter.getData().remove(keyword); // 重复关键词调整位置
                adapter.getData().add(0, keyword);
                hideSearchInput(); // 收起键盘
                adapter.notifyDataSetChanged();
                // 展示检索结果
                searchBlogger(keyword);
            }
        });
    }

    /**
     * The Activity gets only touches that no view consumed. While history is showing, such a touch
     * is consumed and collapses the input, and the focus loss then hides the history.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 非输入栏区域被点击时收起历史记录
        if (rvSearchHistory.getVisibility() == View.VISIBLE) {
            hideSearchInput();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void loadRecommendBloggers() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Recommendations use requestList with a plain list result, while search uses request with
        // a paged result.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendedBloggers("20"), new BaseSubscriber(FindBloggerActivity.this) {
            @Override
            protected void onSuccess(Object o) {
                handleRecommendResult((BaseResultListBean<RecommendBloggerBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                // The spinner stops on both failure and success, so reset can be tapped again.
                stopLoading();
                ToastUtils.showToastLongText("网络不佳");
            }

            protected void handleRecommendResult(BaseResultListBean<RecommendBloggerBean> response) {
                stopLoading();
                if (response.isSuccess()) {
                    List<RecommendBloggerBean> recommendBloggers = response.getResult();
                    recommendAdapter.setNewData(recommendBloggers);
                    if (mBottomView.getVisibility() == View.INVISIBLE) {
                        // The footer is shown on the first successful load and stays visible
                        // afterwards.
                        mBottomView.setVisibility(View.VISIBLE);
                    }
                    ArrayList<String> ids = new ArrayList<>();
                    for (RecommendBloggerBean bean: recommendBloggers) {
                        ids.add(""+bean.getBloggerId());
                    }
                    //上报推荐结果
                    TrackRecommendBean trackRecommendBean = new TrackRecommendBean();
                    trackRecommendBean.setRecommend_type("blogger");
                    trackRecommendBean.setRecommend_result(KeyboardUtils.join(ids));
                    trackRecommendBean.setSource_page("search_blogger");
                    TrackReporter.create(FindBloggerActivity.this).trackRecommend("3200001", trackRecommendBean);
                } else {
                    // On an unsuccessful response the previous recommendations remain and the
                    // error text is shown.
                    ToastUtils.showToastLongText(response.getErrorDesc());
                }

            }
        });
    }

    /**
     * Tapping the input re-enables focus (hideSearchInput turns it off). Close hides the keyboard
     * before finishing. Reset restarts the spinner and reloads recommendations.
     */
    @OnClick({R.id.et_search, R.id.re_reset, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                showSearchInput();
                break;
            case R.id.tv_close:
                KeyboardUtils.hideKeyboard(this, etSearch);
                finish();
                break;
            case R.id.re_reset:
                startLoading();
                loadRecommendBloggers();
                break;
        }
    }

    /**
     * Focusability must be restored before requestFocus, since hideSearchInput disabled it.
     * Gaining focus then shows the history panel.
     */
    private void showSearchInput() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        KeyboardUtils.showKeyboard(etSearch, FindBloggerActivity.this);
    }

    /**
     * Turning focusability off keeps a touch from refocusing the field until onViewClicked
     * restores it. Clearing focus fires the focus listener, which redraws the view for the current
     * state.
     */
    private void hideSearchInput() {
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.clearFocus();
        KeyboardUtils.hideKeyboard(this, etSearch);
    }

    //开始加载动画
    @Override
    public void startLoading() {
        // The linear interpolator keeps the rotation at a steady speed; stopLoading ends it by
        // clearing the animation.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        ivReset.startAnimation(animation);
    }

    //停止加载动画
    @Override
    public void stopLoading() {
        ivReset.clearAnimation();
    }

    /**
     * Any view that uses the activity as its click listener collapses the input and keyboard.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 收起输入栏和键盘
        hideSearchInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records this screen as the last page.
        RhApp.setLastPage("blogger_search_result");
    }

    // 根据当前搜索状态更新UI展示
    private void updateViewState() {
        llBloggerList.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchHistory.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        switch (searchState) {
            case 0:
                llBloggerList.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvSearchLoading.setVisibility(View.VISIBLE);
                break;
            case 2:
                rvSearchResult.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvSearchEmpty.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * This leaves searchState unchanged, so losing focus restores the panel that was showing
     * before.
     */
    private void showHistoryPanel() {
        rvSearchHistory.setVisibility(View.VISIBLE);
        llBloggerList.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }

}
