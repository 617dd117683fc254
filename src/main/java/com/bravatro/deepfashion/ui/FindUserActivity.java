/*
 * Searches users by name and shows one panel for each search state, or the history panel while the
 * field has focus. A keyboard submit or a tap on a history entry runs search, whose response sets
 * searchState and calls updateViewState. Losing focus also calls updateViewState, so closing the
 * input restores the state panel. History is the history adapter's list, newest first, saved
 * comma-joined to UserPrefs. With type 2, tapping a result returns its id and name to the caller
 * and finishes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.FindUserAdapter;
import com.bravatro.deepfashion.adapter.FindUserHistoryAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找用户
 */

public class FindUserActivity extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * Read from "id" only when mType is not 2; passed to the result adapter.
     */
    private String mId;

    /**
     * The "type" extra, 0 when absent; 2 makes result taps return the chosen user.
     */
    private int mType;

    /**
     * Set after a successful response, including an empty one, and cleared when a search starts
     * or an empty field is submitted. An editor-action submit of this same keyword skips the request.
     */
    private String lastKeyword;

    /**
     * One of the STATE_ constants; updateViewState maps it to the single visible panel.
     */
    private int searchState = STATE_NONE;
    static final int STATE_NONE = 0;
    static final int STATE_SEARCHING = 1;
    static final int STATE_HAS_RESULT = 2;
    static final int STATE_EMPTY = 3;

    private FindUserAdapter resultAdapter;

    /**
     * Its data list is the in-memory history, edited in place by the handlers below.
     */
    private FindUserHistoryAdapter historyAdapter;

    @Bind(R.id.tv_bg)
    TextView tvBg;
    @Bind(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @Bind(R.id.rl_search_history)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView tvSearchLoading;
    @Bind(R.id.tv_search_empty)
    TextView tvSearchEmpty;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    /**
     * Read from "dataBean"; null when mType is 2 or the extra is absent.
     */
    private ArrayList<AssistBean> assistBeans;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user;
    }

    /**
     * historyAdapter must exist before loadSearchHistory fills it, and the extras must be read
     * before setupResultList uses mId and assistBeans.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        this.mType = intent.getIntExtra("type", 0);
        if (this.mType != 2){
            this.mId = intent.getStringExtra("id");
            assistBeans = intent.getParcelableArrayListExtra("dataBean");
        }
        etSearch.setHint("输入用户名");

        updateViewState();

        setupSearchListeners();

        setupHistoryList();
        loadSearchHistory();

        setupResultList();
    }

    private void setupResultList() {
        resultAdapter = new FindUserAdapter(R.layout.item_find_user, mId, this, mType);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(this.resultAdapter);
        resultAdapter.setAssistUsers(assistBeans);
        this.resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only picker mode reacts. handleResult fills this adapter with UserNameBean
                // items, which makes the cast hold.
                if (mType == 2){
                    Intent intent = new Intent();
                    UserNameBean userNameBean = (UserNameBean) adapter.getData().get(position);
                    // The id and name go back under these two keys, and RESULT_OK is set before
                    // finish so the caller receives them.
                    intent.putExtra("userIdString",userNameBean.getId());
                    intent.putExtra("useName",userNameBean.getName());
                    setResult(RESULT_OK ,intent);
                    finish();
                }
            }
        });
    }

    private void setupSearchListeners() {
        // Losing focus, which hideSearchInput forces, swaps the history panel back for the panel
        // of searchState.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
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
                // && binds tighter than ||, so Enter counts only on a non-null ACTION_DOWN event.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) &&
                                KeyEvent.ACTION_DOWN == event.getAction()) {

                    String keyword = etSearch.getText().toString().trim();
                    // searchState is reset before hideSearchInput so that the focus loss it causes
                    // shows the idle background.
                    if (TextUtils.isEmpty(keyword)) {
                        searchState = STATE_NONE;
                        lastKeyword = null;
                        hideSearchInput();
                    } else {
                        // This is the adapter's own list, so the edits below change the displayed
                        // history directly.
                        List<String> searchUser = historyAdapter.getData();

                        // Same keyword as the last successful response: no request is made, and
                        // the panel for that response comes back.
                        if (keyword.equals(lastKeyword)) {
                            hideSearchInput();
                        } else {
                            hideSearchInput();
                            search(keyword);
                            // History is stored comma-joined, so a word holding a comma is not kept.
                            if (keyword.contains(",")) {
                                return true;
                            }

                            //添加到搜索历史
                            if (!searchUser.contains(keyword)) {
                                // Example: with a to f, newest first, submitting g drops f at
                                // index 5, and the insert then gives g,a,b,c,d,e. A keyword
                                // already listed is moved to the front instead.
                                if (searchUser.size() >= 6) {
                                    searchUser.remove(5);
                                }
                            } else {
                                searchUser.remove(keyword);
                            }
                            searchUser.add(0, keyword);
                            historyAdapter.notifyDataSetChanged();
                            String saveUser = KeyboardUtils.join(searchUser);
                            UserPrefs.setSearchUser(saveUser);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * lastKeyword is cleared while the request runs, so only a response with isSuccess sets it
     * again.
     */
    private void search(final String keyword) {
        searchState = STATE_SEARCHING;
        lastKeyword = null;
        updateViewState();

        ApiService mService = RetrofitClient.getRetrofit().create(ApiService.class);

        RequestHelper.getInstance(getSubscriptions()).requestList(mService.autoInviteUserName(keyword), new BaseSubscriber(this) {

            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultListBean<UserNameBean>) result);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLongText("网络不佳");
                // lastKeyword stays null, so resubmitting the same keyword retries.
                searchState = STATE_EMPTY;
                updateViewState();
            }

            // A successful but empty response still records lastKeyword, so resubmitting that word
            // skips the request. In that case the adapter keeps its old data but stays hidden. A
            // non-success response leaves lastKeyword null.
            protected void handleResult(BaseResultListBean<UserNameBean> result) {
                if (result.isSuccess()) {
                    lastKeyword = keyword;
                    if (result.getResult() == null || result.getResult().isEmpty()) {
                        searchState = STATE_EMPTY;
                    } else {
                        searchState = STATE_HAS_RESULT;
                        resultAdapter.setNewData(result.getResult());
                    }
                    updateViewState();
                } else {
                    searchState = STATE_EMPTY;
                    updateViewState();
                }

                // Tracked for every delivered response, success or not; a null list counts as 0.
                JSONObject params = new JSONObject();
                try {
                    params.put("搜索字符", keyword);
                    params.put("结果数量", result.getResult() == null ? 0 : result.getResult().size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(FindUserActivity.this, "搜索博主", params);
            }
        });
    }

    /**
     * Empty pieces are dropped: "a,,b" gives a and b, and "" gives an empty list.
     */
    private void loadSearchHistory() {
        String searchUser = UserPrefs.getSearchUser();
        List<String> search = Arrays.asList(searchUser.split(","));

        // Arrays.asList is fixed-size, so the pieces are copied before any removal.
        List<String> temp = new ArrayList<>(search);
        for (int i = 0; i < temp.size(); i++) {
            if(TextUtils.isEmpty(temp.get(i))){
                temp.remove(temp.get(i));
                // Stepping back rechecks the piece that shifted into the freed index, so a run of
                // empty pieces is removed completely.
                i--;
            }
        }

        historyAdapter.setNewData(temp);
    }

    private void setupHistoryList() {
        historyAdapter = new FindUserHistoryAdapter(R.layout.item_find_user_history);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(this.historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped entry moves to the front and is searched every time, skipping the
                // lastKeyword check. This reorder is not written to UserPrefs.
                String item = (String) adapter.getData().get(position);
                etSearch.setText(item);
                adapter.getData().remove(item);
                adapter.getData().add(0, item);

                hideSearchInput();
                adapter.notifyDataSetChanged();
                search(item);
            }
        });
    }

    /**
     * Reached only for touches that no view consumed. While the history panel shows, such a touch
     * closes the input and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRelativeLayout.getVisibility() == View.VISIBLE) {
            this.hideSearchInput();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.tv_close, R.id.iv_clear, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                KeyboardUtils.hideKeyboard(this, etSearch);
                finish();
                break;
            // Clears both the saved string and the list, so loadSearchHistory would also find
            // nothing.
            case R.id.iv_clear:
                UserPrefs.setSearchUser("");
                historyAdapter.getData().clear();
                historyAdapter.notifyDataSetChanged();
                break;
            // Once hideSearchInput has made the field non-focusable, a tap arrives here as a
            // click. Regaining focus then opens the history panel.
            case R.id.et_search:
                showSearchInput();
                break;
        }
    }

    /**
     * Focusability comes first because requestFocus fails on a non-focusable view.
     */
    private void showSearchInput() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        KeyboardUtils.showKeyboard(etSearch, FindUserActivity.this);
    }

    /**
     * Dropping focus fires the focus listener, which restores the panel for searchState.
     */
    private void hideSearchInput() {
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.clearFocus();
        KeyboardUtils.hideKeyboard(FindUserActivity.this, etSearch);
    }

    /**
     * Closes the search input for any view that uses the activity as its click listener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        hideSearchInput();
    }

    /**
     * Hides all five views, history panel included, then shows the one for searchState; any other
     * value leaves all of them hidden.
     */
    private void updateViewState() {
        tvBg.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);

        switch (searchState) {
            case STATE_NONE:
                tvBg.setVisibility(View.VISIBLE);
                break;
            case STATE_SEARCHING:
                tvSearchLoading.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY:
                tvSearchEmpty.setVisibility(View.VISIBLE);
                break;
            case STATE_HAS_RESULT:
                rvSearchResult.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * searchState is left as it is, so the next updateViewState restores the earlier panel.
     */
    private void showHistoryPanel() {
        mRelativeLayout.setVisibility(View.VISIBLE);

        tvBg.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }
}
