/*
 * Shows the query the screen was started with and hands the same text to the result fragment
 * through its arguments; either click closes the screen.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.fragment.mine.MineSearchSubscriFragment;
import com.style.MobileStyle.R;

/**
 * My followed bloggers matching "text", listed by MineSearchSubscriFragment. A tap on the query
 * goes back to MineSearchActivity to edit it.
 */
public class MineSearchResultActivity extends BaseLayoutActivity {

    @Bind(R.id.et_search)
    TextView mEtSearch;

    private String searchText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_search_result;
    }

    @Override
    public void initViews() {
        searchText = getIntent().getStringExtra("text");
        mEtSearch.setText(searchText);
        MineSearchSubscriFragment fragment = new MineSearchSubscriFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", searchText);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment be placed even if the activity's state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @OnClick({R.id.fl_back, R.id.et_search})
    public void onViewClicked(View view) {
        // Editing opens MineSearchActivity with the current text and then also finishes this
        // screen, so going back from there does not return to these results; the back button only
        // finishes.
        if (view.getId() == R.id.et_search) {
            startActivity(new Intent(this, MineSearchActivity.class).putExtra("text", searchText));
        }
        finish();
    }
}
