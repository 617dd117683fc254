/*
 * Result screen that shows one keyword across a four-page pager with a tab strip. The pages are a
 * SearchPictureFragment, SearchOmnibusFragment, SearchBlogglerFragment and SearchUserFragment, and
 * each is given the same keyword. The screen opens on the tab index passed as "type" and tracks
 * the selected page in mType. Returning to SearchActivity from the search text or the clear icon
 * therefore keeps the current tab.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.adapter.TitledFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.fragment.SearchBlogglerFragment;
import com.bravatro.deepfashion.fragment.SearchOmnibusFragment;
import com.bravatro.deepfashion.fragment.SearchPictureFragment;
import com.bravatro.deepfashion.fragment.SearchUserFragment;
import com.style.MobileStyle.R;

import java.util.ArrayList;

public class SearchResultActivity extends BaseLayoutActivity {

    @Bind(R.id.et_search)
    TextView mEtSearch;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.tl_search)
    SlidingTabLayout mTlSearch;
    @Bind(R.id.vp_notifi)
    ViewPager mVpNotifi;
    /**
     * The titles pair with mFragments by index, so both must keep the same order and length.
     */
    private String[] tabTitles = {"图片", "精选集", "INS博主", "用户"};
    private ArrayList<Fragment> mFragments;
    private String searchText;
    private int mType;


    @Override
    public void initViews() {
        RhApp.setLastPage("pic_search_result");
        Intent intent = getIntent();
        searchText = intent.getStringExtra("text");
        // A missing "type" extra opens the first tab.
        mType = intent.getIntExtra("type", 0);
        mFragments = new ArrayList<>();
        SearchPictureFragment searchPictureFragment = new SearchPictureFragment();
        SearchOmnibusFragment searchOmnibusFragment = new SearchOmnibusFragment();
        SearchBlogglerFragment searchBlogglerFragment = new SearchBlogglerFragment();
        SearchUserFragment searchUserFragment = new SearchUserFragment();
        // One Bundle holding the keyword under "text" is set as the arguments of all four
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("text", searchText);
        searchPictureFragment.setArguments(bundle);
        searchOmnibusFragment.setArguments(bundle);
        searchBlogglerFragment.setArguments(bundle);
        searchUserFragment.setArguments(bundle);
        mFragments.add(searchPictureFragment);
        mFragments.add(searchOmnibusFragment);
        mFragments.add(searchBlogglerFragment);
        mFragments.add(searchUserFragment);
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
        mVpNotifi.setAdapter(adapter);
        // With four pages, an offscreen limit of 3 keeps every created page alive, so switching
        // tabs does not rebuild another page's fragment.
        mVpNotifi.setOffscreenPageLimit(3);
        mTlSearch.setViewPager(mVpNotifi, tabTitles);
        mEtSearch.setText(searchText);
        // This follows setViewPager because the tab strip moves the pager it was given, so the
        // pager opens on page mType.
        mTlSearch.setCurrentTab(mType);
        mVpNotifi.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mType on the visible page so a return to SearchActivity passes the tab the
                // user last chose.
                mType=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }


    /**
     * The clear icon reopens SearchActivity with only the type, so its box starts blank. Tapping
     * the search text also passes the keyword so it can be edited. Both close this screen, while
     * the back area just finishes.
     */
    @OnClick({R.id.iv_clear, R.id.et_search,R.id.fl_back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_clear:
                intent=new Intent(this,SearchActivity.class);
                intent.putExtra("type",mType);
                startActivity(intent);
                finish();
                break;
            case R.id.et_search:
                intent=new Intent(this,SearchActivity.class);
                intent.putExtra("text",searchText);
                intent.putExtra("type",mType);
                startActivity(intent);
                finish();
                break;
            case R.id.fl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
