/*
 * Lists designers grouped under letter headers, with a side letter bar that jumps to a group.
 * initViews sets up the list, the item click that opens a show, and the letter listener, then
 * loads the groups over HTTP. The response is flattened into mData as header rows followed by
 * their item rows. Each header stores its own index, which the letter bar passes to scrollToItem.
 * A one-second timer hides the big letter bubble that each letter change shows.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.ShowSearchAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.ShowSearchBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.WordsNavigation;
import com.style.MobileStyle.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowDesignerActivity extends BaseLayoutActivity {
    @Bind(R.id.word_letter)
    WordsNavigation mWordLetter;
    @Bind(R.id.tv_letter)
    TextView mLetterTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;

    private Activity mActivity;
    private LinearLayoutManager layoutManager;

    private ShowSearchAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place and
     * then announced with notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<ShowSearchBean.ShowKeyBean> mData = new ArrayList<>();

    @Override
    public void initViews() {
        mTitleTv.setText("品牌秀场");
        startLoading();

        mActivity = this;

        // Being offline only reveals the error view. Setup and the request below still run.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mNetRefresh.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ShowSearchAdapter(R.layout.item_show_s_content, R.layout.item_show_s_header, mData);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position indexes mData directly, and taps on header rows are ignored.
                ShowSearchBean.ShowKeyBean keyBean = mData.get(i);
                if (keyBean.isHeader)
                    return;
                Intent intent = new Intent(mActivity, ShowDesignActivity.class);
                // Passed as an int to match the getIntExtra read in ShowDesignActivity. The brand
                // id travels as a string.
                intent.putExtra("showId", keyBean.t.getShowId());
                intent.putExtra("brandId", keyBean.t.getId() + "");
                intent.putExtra("designer", keyBean.t.getContent());
                startActivity(intent);
            }
        });

        mWordLetter.setOnWordsChangeListener(new WordsNavigation.OnWordsChangeListener() {
            @Override
            public void onWordsChange(String words) {
                // Checks every row. Only header rows have a header value, and the group keys come
                // from one JSON object, so at most one row matches a letter.
                for (int i = 0; i < mData.size(); i++) {
                    ShowSearchBean.ShowKeyBean keyBean = mData.get(i);
                    if (keyBean.header != null) {
                        if (keyBean.header.equals(words)) {
                            scrollToItem(layoutManager, keyBean.getCount());
                        }
                    }
                }
                // The letter bubble is shown even when no group matches, and the timer below hides
                // it again after its one-second countdown.
                mLetterTv.setText(words);
                mLetterTv.setVisibility(View.VISIBLE);
                letterHideTimer.start();
            }
        });

        loadDesignerList();
    }

    private void loadDesignerList() {
        HttpHelper.get(ApiUrls.platformBasePath() + ApiUrls.allDesignerPath, new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // Cleared first so that a repeated load does not stack groups, but no redraw
                // happens until the whole response has been parsed.
                mData.clear();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    JSONObject groups = jsonObject.getJSONObject("result");
                    Iterator<String> keys = groups.keys();
                    // Absolute index in mData of the next header. For example, a first group of 3
                    // items puts its header at 0 and items at 1 to 3, and the next header at 0 + 3
                    // + 1 = 4.
                    int headerPosition = 0;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Headers are added in the order the JSON object iterates its keys.
                        ShowSearchBean.ShowKeyBean showKeyBean = new ShowSearchBean.ShowKeyBean(true, key);
                        showKeyBean.setCount(headerPosition);
                        mData.add(showKeyBean);
                        JSONArray jsonArray = groups.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShowSearchBean.KeyWordBean keyWordBean = new ShowSearchBean.KeyWordBean();
                            // Each element is turned into a JSON object through its string form. A
                            // missing name, id or showId makes getString or getInt throw a
                            // JSONException.
                            JSONObject itemObj = new JSONObject(jsonArray.get(i).toString());
                            keyWordBean.setContent(itemObj.getString("name"));
                            keyWordBean.setId(itemObj.getInt("id"));
                            keyWordBean.setShowId(itemObj.getInt("showId"));
                            mData.add(new ShowSearchBean.ShowKeyBean(keyWordBean));
                        }
                        headerPosition += (jsonArray.length() + 1);
                    }

                    // The loading indicator is stopped on both the success and the server-error
                    // branch, as well as in onFailure.
                    adapter.notifyDataSetChanged();
                    stopLoading();
                } else {
                    ToastUtils.showToastShort(R.string.rhServerError);
                    stopLoading();
                }
            }
        });

    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_designer;
    }

    /**
     * Moves the row at position to the top of the list where it can. Rows at or above the first
     * visible one use scrollToPosition. For a visible row, child index = position − firstPosition,
     * and scrolling by that child's top brings it to the top; for example, with first = 10,
     * position 14 uses child 4. Rows below the last visible one use scrollToPosition, which only
     * scrolls far enough to make them visible.
     */
    public void scrollToItem(LinearLayoutManager layoutManager, int position) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastPosition) {
            int top = mRecyclerView.getChildAt(position - firstPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Runs for 1000 ms with a single 1000 ms interval, so onTick does nothing and only onFinish
     * matters. The timer is created with the activity, before initViews, but touches mLetterTv
     * only when it finishes.
     */
    private CountDownTimer letterHideTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mLetterTv.setVisibility(View.GONE);
        }
    };
}
