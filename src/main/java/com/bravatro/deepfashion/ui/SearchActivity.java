/*
 * Search entry screen that shows the user's search history and hot words as tag rows, offers
 * suggestions while typing, and hands the chosen keyword to SearchResultActivity. initViews reads
 * the incoming keyword and tab type, builds both tag rows, requests history and hot words from the
 * server, then wires the edit box and the suggestion list. Every path to a search (history tag,
 * hot tag, suggestion tap, keyboard action) ends in startSearch. startSearch records the keyword,
 * opens the result screen with the same type and closes this one. Each text change replaces a
 * delayed suggestion request held in a field, so only the newest text reaches the list.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.SearchAutoAdapter;
import com.bravatro.deepfashion.adapter.TagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.SearchHistoryBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.TagFlowLayout;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseLayoutActivity {

    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.cl_search)
    ConstraintLayout mClSearch;
    @Bind(R.id.fl_tag)
    TagFlowLayout mFlHistoryTag;
    @Bind(R.id.fl_hot_tag)
    TagFlowLayout mFlHotTag;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.sl_search)
    ScrollView mSlSearch;
    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_hot_title)
    TextView tvHotTitle;
    /**
     * Screen width minus 30dp, used as the maximum width of every tag so that one long keyword
     * cannot exceed a row. If dpToPx returns 90 for 30dp, a 1080px screen gives 990px.
     */
    private int mScreenWidth;
    /**
     * Tab index carried in from the result screen and passed back to it unchanged as the "type"
     * extra; it is 0 when the intent lacks it.
     */
    private int mType;
    private TagAdapter<SearchHistoryBean> historyAdapter;
    private TagAdapter<SearchHistoryBean> hotAdapter;
    /**
     * Keyword carried in from the result screen; when it is null or empty, the box starts blank
     * and no suggestion request is made at start.
     */
    private String searchText;
    private SearchAutoAdapter autoAdapter;
    /**
     * Latest suggestion request, replaced on every non-blank text change and cancelled in
     * onDestroy.
     */
    private Subscription subscription;

    @Override
    public void initViews() {
        Intent intent = getIntent();
        searchText = intent.getStringExtra("text");
        mType = intent.getIntExtra("type", 0);
        RhApp.setLastPage("pic_search");
        etSearch.setHint("搜图片、精选集、ins博主");
        mScreenWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F);
        //显示键盘
        KeyboardUtils.showKeyboard(etSearch, this);
        initTagLayouts();
        loadHistory();
        loadHotWords();
        // initEditListeners may prefill the box and start a suggestion request before
        // initAutoAdapter has created autoAdapter. That request's result is delivered on the main
        // thread after a 200 ms delay, so it cannot arrive until initViews has returned and the
        // adapter exists.
        initEditListeners();
        initAutoAdapter();
    }

    private void initTagLayouts() {
        // Both tag adapters start with empty lists and are filled later by showHistory and
        // showHotWords once their requests answer.
        historyAdapter = new TagAdapter<SearchHistoryBean>(new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean s) {
                // The view is inflated against the flow layout for its layout params but not
                // attached, so the returned tag is a fresh child for each position.
                TextView historyTag = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_history, mFlHistoryTag, false);
                historyTag.setText(s.getContent());
                historyTag.setMaxWidth(mScreenWidth);
                return historyTag;
            }
        };
        mFlHistoryTag.setAdapter(historyAdapter);
        mFlHistoryTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String content = historyAdapter.getItem(position).getContent();
                startSearch(content);
                return true;
            }
        });
        // Hot words reuse SearchHistoryBean and differ from history tags only in their item
        // layout, so both rows render getContent().
        hotAdapter = new TagAdapter<SearchHistoryBean>(new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean s) {
                TextView historyTag = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_hot, mFlHotTag, false);
                historyTag.setText(s.getContent());
                historyTag.setMaxWidth(mScreenWidth);
                return historyTag;
            }
        };
        mFlHotTag.setAdapter(hotAdapter);
        mFlHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String content = hotAdapter.getItem(position).getContent();
                startSearch(content);
                return true;
            }
        });
        // Touching the tag area or the suggestion list hides the keyboard; returning false still
        // lets the touched view scroll and handle clicks as usual.
        mSlSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(SearchActivity.this, etSearch);
                return false;
            }
        });
        rvSearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(SearchActivity.this, etSearch);
                return false;
            }
        });
    }

    /**
     * Null or empty content is ignored. Otherwise the keyboard is hidden and the keyword is sent
     * to the server history without waiting for the answer. The result screen is then started with
     * the keyword and current type, and finish() removes this screen from the back stack.
     */
    private void startSearch(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this, etSearch);
        saveHistory(content);
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("text", content);
        intent.putExtra("type", mType);
        startActivity(intent);
        finish();
    }

    /**
     * Requests the stored history through RequestHelper with the base activity's subscription
     * collection. A network error shows a toast, a server-side failure shows its error text, and
     * success passes the list to showHistory.
     */
    private void loadHistory() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestList(apiService.getSearchHistory(), new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object t) {
                        handleHistory((BaseResultListBean<SearchHistoryBean>) t);

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);

                    }

                    protected void handleHistory(BaseResultListBean<SearchHistoryBean> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {

                            SearchActivity.this.showHistory(baseResultListBean.getResult());
                        } else {
                            ToastUtils.showToastLongText(baseResultListBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Same request pattern as loadHistory but for hot words; its result goes to showHotWords and
     * controls only the hot block.
     */
    private void loadHotWords() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestList(apiService.getHotSearchHistory(), new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object t) {
                        handleHotWords((BaseResultListBean<SearchHistoryBean>) t);

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);

                    }

                    protected void handleHotWords(BaseResultListBean<SearchHistoryBean> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {

                            SearchActivity.this.showHotWords(baseResultListBean.getResult());
                        } else {
                            ToastUtils.showToastLongText(baseResultListBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * A null or empty list hides the whole history block (tags, title and clear button) instead of
     * showing an empty row; otherwise the adapter's data is replaced.
     */
    private void showHistory(List<SearchHistoryBean> searchHistoryBeans) {
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
            setHistoryVisible(true);
            historyAdapter.setNewData(searchHistoryBeans);
        } else {
            setHistoryVisible(false);
        }
    }

    /**
     * A null or empty list hides the hot tags and their title; otherwise the hot adapter's data is
     * replaced.
     */
    private void showHotWords(List<SearchHistoryBean> searchHistoryBeans) {
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
            setHotVisible(true);
            hotAdapter.setNewData(searchHistoryBeans);
        } else {
            setHotVisible(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_picture;
    }

    /**
     * Suggestions are plain strings in a vertical list, and tapping one searches for that exact
     * string.
     */
    private void initAutoAdapter() {
        autoAdapter = new SearchAutoAdapter(R.layout.item_search_auto);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(autoAdapter);
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData on the raw adapter type is read as a List of String, matching the string
                // results that handleAutoComplete stores.
                List<String> result = adapter.getData();
                String text = result.get(position);
                startSearch(text);
            }
        });
    }

    private void initEditListeners() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search, done and send IME actions submit, and so does a hardware Enter
                // key-down. The key-up of the same Enter press fails the ACTION_DOWN check, so one
                // press submits once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String keyword = etSearch.getText().toString().trim();

                    // A blank or whitespace-only keyword is still consumed by returning true, so
                    // the editor's default action does not run and nothing is searched.
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    } else {
                        startSearch(keyword);
                        return true;
                    }
                }
                // Other editor actions return false and keep their default handling.
                return false;

            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears and hides the suggestion list. Any other text shows the
                // list at once, still holding older suggestions, and requests new ones. The
                // untrimmed text is sent, so "  ab" is queried with its spaces.
                if (s.toString().trim().isEmpty()) {
                    autoAdapter.setNewData(null);
                    rvSearchResult.setVisibility(View.GONE);
                } else {
                    requestAutoComplete(s.toString());
                    rvSearchResult.setVisibility(View.VISIBLE);
                }
            }
        });

        // Prefilling the box fires afterTextChanged, so a keyword carried back from the result
        // screen starts a suggestion request. The cursor is then placed after the last character.
        if (!TextUtils.isEmpty(searchText)) {
            etSearch.setText(searchText);
            etSearch.setSelection(searchText.length());
        }
    }

    /**
     * Cancelling the previous subscription first means a keystroke within 200 ms unsubscribes the
     * still-delayed text before any request is sent. Typing "a", "b", "c" quickly therefore sends
     * one request, for "abc".
     */
    private void requestAutoComplete(String text) {
        // fetch suggestions for the typed text and show them in the result list
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The delay runs on the io scheduler, and the result is switched to the main thread before
        // it touches the adapter.
        subscription = Observable.just(text).delay(200L, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s.length() > 0;
                    }
                })
                .switchMap(new Func1<String, Observable<BaseResultListBean<String>>>() {
                    @Override
                    public Observable<BaseResultListBean<String>> call(String s) {
                        return fetchAutoComplete(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {


                    @Override
                    protected void onSuccess(Object t) {
                        handleAutoComplete((BaseResultListBean<String>) t);

                    }

                    // A failed suggestion request is only logged; the list keeps whatever it
                    // showed before.
                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();

                    }

                    protected void handleAutoComplete(BaseResultListBean<String> baseResultListBean) {
                        // An unsuccessful response leaves the current suggestions in place.
                        if (baseResultListBean.isSuccess()) {
                            autoAdapter.setNewData(baseResultListBean.getResult());
                        }
                    }
                });
    }

    /**
     * Builds the suggestion call from a new ApiService. Retrofit's observable is cold, so nothing
     * is sent until requestAutoComplete subscribes.
     */
    private Observable<BaseResultListBean<String>> fetchAutoComplete(String text) {
        return RetrofitClient.getRetrofit().create(ApiService.class)
                .getSearchAutoComplete(text);
    }


    /**
     * Adds the keyword on the server, and only when that reports success does it fetch and show
     * the updated history. An unsuccessful add is dropped by the filter, so no reload follows and
     * the subscriber sees only completion.
     */
    private void saveHistory(String content) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.addSearchHistory(content)
                .filter(new Func1<BaseResultBean<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseResultBean<String> baseResultBean) {
                        return baseResultBean.isSuccess();
                    }
                }).flatMap(new Func1<BaseResultBean<String>, Observable<BaseResultListBean<SearchHistoryBean>>>() {


                    @Override
                    public Observable<BaseResultListBean<SearchHistoryBean>> call(BaseResultBean<String> baseResultBean) {
                        return apiService.getSearchHistory();
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object t) {
                        handleSavedHistory((BaseResultListBean<SearchHistoryBean>) t);

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();

                    }

                    // The refreshed history replaces the tag row through showHistory, including
                    // hiding the block when the list comes back empty.
                    protected void handleSavedHistory(BaseResultListBean<SearchHistoryBean> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {

                            SearchActivity.this.showHistory(baseResultListBean.getResult());
                        }
                    }
                });
    }

    /**
     * The et_search case is listed only because the binder routes that view's clicks here; it does
     * nothing. Close hides the keyboard before finishing so the keyboard does not stay up over the
     * previous screen.
     */
    @OnClick({R.id.tv_clear, R.id.et_search,R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                clearHistory();
                break;
            case R.id.tv_close:
                KeyboardUtils.hideKeyboard(this,etSearch);
                finish();
                break;
            case R.id.et_search:
                break;
            default:
                break;
        }
    }

    /**
     * The history block is hidden only after the server confirms the clear. On a network error a
     * toast appears and the tags stay; an unsuccessful response changes nothing.
     */
    private void clearHistory() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.clearSearchHistory(), new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object t) {
                        handleClearResult((BaseResultBean<String>) t);

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);

                    }

                    protected void handleClearResult(BaseResultBean<String> baseResultBean) {
                        if (baseResultBean.isSuccess()) {
                            historyAdapter.setNewData(null);
                            setHistoryVisible(false);
                        }
                    }
                });

    }

    /**
     * The tags, the clear button and the title are toggled together, so none of them shows without
     * the others.
     */
    private void setHistoryVisible(boolean visible) {
        mFlHistoryTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvClear.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvHistoryTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The hot tags and their title are toggled together, matching setHistoryVisible for the other
     * block.
     */
    private void setHotVisible(boolean visible) {
        mFlHotTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvHotTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * The activity receives only touches that no child view consumed, such as taps on empty space;
     * each such down event tries to hide the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The window token comes from whichever view currently holds focus, and nothing happens when
     * no view is focused.
     */
    private void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            if (!(v instanceof EditText) || !(v instanceof AppCompatEditText)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Cancels a pending suggestion request so that its delayed delivery cannot update the adapter
     * after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
