/*
 * A search entry screen that lists past queries as tappable tags above an input field. The history
 * is stored in UserPrefs as one comma-joined string; on start it is split, its empty entries are
 * dropped, and it is shown, or the history section is hidden when nothing is left. A query can
 * come from a tag or from the keyboard's action key. Either way the keyboard is hidden, the query
 * is saved to history, MineSearchResultActivity is started with the query as the "text" extra, and
 * this screen finishes. An incoming "text" extra prefills the input.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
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

import com.bravatro.deepfashion.adapter.TagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.TagFlowLayout;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class MineSearchActivity extends BaseLayoutActivity {

    private int mScreenWidth;
    private TagAdapter<String> historyAdapter;
    private Subscription subscription;
    private String searchText;

    @Bind(R.id.cl_search)
    ConstraintLayout mClSearch;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.sl_search)
    ScrollView mSlSearch;
    @Bind(R.id.fl_tag)
    TagFlowLayout mFlHistoryTag;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_search;
    }

    @Override
    public void initViews() {
        searchText = getIntent().getStringExtra("text");
        etSearch.setHint("搜精选集、ins博主");

        // The usable width for a tag: screen width minus 30dp. Each history tag is capped at this
        // width so that a long query fits on one row.
        mScreenWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F);

        KeyboardUtils.showKeyboard(etSearch, this);
        setupTagAdapter();
        loadHistory();
        setupSearchInput();
    }

    private void setupTagAdapter() {
        historyAdapter = new TagAdapter<String>(new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int position, String history) {
                // The tag is inflated against the flow layout without being attached, so it gets
                // that parent's layout params.
                TextView tvhistory = (TextView) LayoutInflater.from(MineSearchActivity.this).inflate(R.layout.item_history, mFlHistoryTag, false);
                tvhistory.setText(history);
                tvhistory.setMaxWidth(mScreenWidth);
                return tvhistory;
            }
        };
        mFlHistoryTag.setAdapter(historyAdapter);

        mFlHistoryTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String history = historyAdapter.getItem(position);
                performSearch(history);
                // Returning true marks the tag tap as handled.
                return true;
            }
        });

        mSlSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(MineSearchActivity.this, etSearch);
                // Returning false hides the keyboard without consuming the touch, so the scroll
                // view still scrolls.
                return false;
            }
        });

    }

    /**
     * Empty queries are ignored. Finishing after startActivity takes this screen out of the back
     * stack.
     */
    private void performSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this, etSearch);
        saveHistory(query);
        Intent intent = new Intent(MineSearchActivity.this, MineSearchResultActivity.class);
        intent.putExtra("text", query);
        startActivity(intent);
        finish();
    }

    private void loadHistory() {
        String pictureIds = UserPrefs.getSearchUserValue();
        // Example: a stored value of "a,,b" splits into ["a","","b"] and is filtered down to
        // ["a","b"]. An empty stored value splits into [""], which filters down to an empty list
        // and hides the history section.
        String[] histories = pictureIds.split(",");
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before entries
        // are removed.
        List<String> historyList = Arrays.asList(histories);
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(historyList);
        for (int i = 0; i < temp.size(); i++) {
            if (TextUtils.isEmpty(temp.get(i))) {
                temp.remove(temp.get(i));
                // Steps back so that the entry that shifted into slot i is checked too.
                i--;
            }
        }
        showHistory(temp);
    }



    private void showHistory(List<String> historyList) {
        if (null != historyList && historyList.size() > 0) {
            setHistoryVisible(true);
            historyAdapter.setNewData(historyList);
        } else {
            setHistoryVisible(false);
        }
    }



    private void setupSearchInput() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME search, done or send actions, or on an Enter key-down event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String query = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(query)) {
                        // Blank input still consumes the action, but no search is started.
                        return true;
                    }
                    performSearch(query);
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (!TextUtils.isEmpty(searchText)) {
            etSearch.setText(searchText);
            // Puts the cursor after the prefilled text.
            etSearch.setSelection(searchText.length());
        }
    }




    private void saveHistory(String query) {
        // History is stored comma-joined, so a query holding a comma is not kept.
        if (query.contains(",")) {
            return;
        }
        // New queries are inserted at the front, and the list is capped at 12. A query that is
        // already present is moved to the front instead. Example: with 12 entries, a new query
        // drops the entry at index 11 and is inserted at 0, which leaves 12 entries. The list is
        // then joined and written back to UserPrefs.
        List<String> historyList = historyAdapter.getDataList();
        if (!historyList.contains(query)) {
            if (historyList.size() >= 12) {
                historyList.remove(11);
            }
        } else {
            historyList.remove(query);
        }
        historyList.add(0, query);
        UserPrefs.setSearchUserValue(KeyboardUtils.join(historyList));
    }



    @OnClick({R.id.tv_close,R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // Hides the keyboard before leaving the screen.
                KeyboardUtils.hideKeyboard(this, etSearch);
                finish();
                break;
            case R.id.tv_clear:
                clearHistory();
                break;
        }
    }



    /**
     * Empties the stored history and the tag adapter, then hides the history section.
     */
    private void clearHistory() {
        UserPrefs.setSearchUserValue("");
        historyAdapter.setNewData(null);
        setHistoryVisible(false);
    }

    /**
     * The tag list, the clear button and the title are always shown or hidden together.
     */
    private void setHistoryVisible(boolean show) {
        mFlHistoryTag.setVisibility(show ? View.VISIBLE : View.GONE);
        tvClear.setVisibility(show ? View.VISIBLE : View.GONE);
        tvHistoryTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //hide the soft keyboard when touching outside the input
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The activity's onTouchEvent only receives touches that no view consumed, so this reacts
        // to taps on empty areas.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Hide the soft keyboard unless an AppCompatEditText has focus
     */
    private void hideKeyboard() {
        // Keeps the keyboard open while an AppCompatEditText has focus. Any other focused view
        // causes it to be hidden with HIDE_NOT_ALWAYS. With no focus, nothing happens.
        View view = getCurrentFocus();
        if (view != null){
            if(view instanceof EditText){
                if(view instanceof AppCompatEditText){
                    return;
                }
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when a subscription is present and still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}
