/*
 * Shows a tabbed list screen. initViews requests tag names from the public-folder tags endpoint.
 * On success, the callback builds one AdsOmnibusListFragment per tag, with two fixed labels placed
 * ahead of the server's tags, and hands them to a pager and the sliding tab strip. A failed
 * request shows a network-error toast, and an unsuccessful result shows the server's error text.
 * The tags field is filled only by that callback, so setupViewPager has to run after it.
 */
package com.bravatro.deepfashion.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.adapter.TrackingFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.fragment.AdsOmnibusListFragment;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

public class AdsOmnibusListActivity extends BaseLayoutActivity {

    @Bind(R.id.tl_find_picture)
    SlidingTabLayout mTlFindPicture;
    @Bind(R.id.vp_home)
    ViewPager mVpHome;
    private List<String> tags;
    private TrackingFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ads_omnibus;
    }

    @Override
    public void initViews() {
        loadTags();
    }

    private void loadTags() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getPublicFolderTags(), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object any) {
                // The raw result object is cast to a list bean of strings here, and the rest of
                // the callback relies on that shape.
                handleTagsResult((BaseResultListBean) any);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleTagsResult(BaseResultListBean<String> result) {
                if (result.isSuccess()) {
                    tags = result.getResult();
                    // A null result list becomes empty, so the pager still gets the two fixed
                    // tabs.
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    // The fixed labels take positions 0 and 1 ahead of the server tags. For
                    // example, server tags [a, b] become the two fixed labels followed by a and b,
                    // which makes four pages.
                    tags.add(0, "推荐");
                    tags.add(1, "热门");
                    setupViewPager();
                } else {
                    ToastUtils.showToastShortText(result.getErrorDesc());
                }
            }
        });
    }

    private void setupViewPager() {
        // The array is sized to the list so toArray fills it in place. Its order sets both the
        // fragment order and the tab titles.
        String[] findTitles = new String[tags.size()];
        findTitles = tags.toArray(findTitles);
        List<Fragment> mFragments = new ArrayList<>();
        for (String tag : findTitles) {
            AdsOmnibusListFragment adsOmnibusListFragment = new AdsOmnibusListFragment();
            Bundle args = new Bundle();
            // Each fragment learns which tag it lists from the "tagName" argument.
            args.putString("tagName", tag);
            adsOmnibusListFragment.setArguments(args);
            mFragments.add(adsOmnibusListFragment);
        }
        pagerAdapter = new TrackingFragmentPagerAdapter(getSupportFragmentManager(), findTitles, mFragments,true);
        mVpHome.setAdapter(pagerAdapter);
        // The tab strip gets the same titles array as the adapter, so tab i matches page i.
        mTlFindPicture.setViewPager(mVpHome, findTitles);
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including a return from another screen, and records this
        // page's name.
        RhApp.setLastPage("album_index");
    }
}
