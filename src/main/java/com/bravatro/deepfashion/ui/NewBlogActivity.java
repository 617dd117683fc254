/*
 * Shows a pager of blog tabs under a collapsing app bar, with the window drawn behind a
 * translucent status bar. onCreate sets the layout, binds views, reads the showJapan extra and
 * measures the status bar before calling initViews. initViews builds one NewBlogFragment per tab
 * title, links the tab strip to the pager and pushes the toolbar and title below the status bar.
 * An offset listener on the app bar switches the status bar icon style and, through
 * updateToolbarState, swaps between a white collapsed toolbar showing mTvTitle and a transparent
 * expanded one showing the search label.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.adapter.TitledFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.fragment.NewBlogFragment;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.IconFontTextView;
import com.style.MobileStyle.R;

import java.util.ArrayList;

public class NewBlogActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_blog_title)
    TextView mTvBlogTitle;
    @Bind(R.id.tv_search_blog)
    TextView mTvSearchBlog;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_back)
    IconFontTextView mTvBack;
    @Bind(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tl_home)
    SlidingTabLayout mTlHome;
    @Bind(R.id.vp_home)
    ViewPager mVpHome;

    /**
     * Each index becomes the "new_blog_arg" of the fragment at that position, so a title and its
     * fragment argument stay paired by position.
     */
    private String[] tabTitles = new String[]{"推荐","人气Top","日系","韩系", "中国", "欧美",  "服装", "图片素材", "灵感源"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    // 1: toolbar collapsed, 2: toolbar expanded
    private int toolbarState = 1;
    /**
     * Measured once in onCreate before initViews, which uses it for the toolbar and title top
     * margins.
     */
    private int statusBarHeight;
    /**
     * Read from the launching intent, defaulting to false; when true the pager opens on index 2
     * instead of 0.
     */
    boolean showJapan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content draws beneath the translucent status bar, and the
        // statusBarHeight margins applied later keep the toolbar and title clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_new_blog);
        ButterKnife.bind(this);
        // Must be read before initViews, which checks it to pick the starting page.
        showJapan=getIntent().getBooleanExtra("showJapan",false);
        RhApp.addToActivityStack(this);

        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        initViews();

        // A negative top margin equal to the status bar height pulls the tab strip up by that
        // much, so a 72 px status bar gives a margin of -72.
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mTlHome.getLayoutParams();
        lp.setMargins(0, -statusBarHeight, 0, 0);
        // A zero duration makes the scrim appear or vanish at once instead of fading.
        mCollapsingToolbarLayout.setScrimAnimationDuration(0);
    }

    public void initViews() {
        for (int i = 0; i < tabTitles.length; i++) {
            NewBlogFragment fragment = new NewBlogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("new_blog_arg", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments,true);
        mVpHome.setAdapter(adapter);
        mTlHome.setViewPager(mVpHome, tabTitles);
        // Index 2 is the third entry of tabTitles.
        if(showJapan){
            mVpHome.setCurrentItem(2);
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later, any nonzero offset (app bar partly or fully scrolled
                    // away) asks for dark status bar icons. An offset of 0, fully expanded, drops
                    // the light-status-bar flag.
                    if (verticalOffset != 0) {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
                // The ratio reaches 1 only when fully collapsed. With a scroll range of 300, an
                // offset of -300 gives 1.0 and state 1, while -299 gives about 0.997 and state 2.
                // A range of 0 with offset 0 gives NaN, which fails the test and selects 2.
                if (Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange() >= 1) {
                    updateToolbarState(1);
                } else {
                    updateToolbarState(2);
                }
            }
        });
        // Together with the toolbar margin set below, this fits the bar to the system window area.
        mAppBarLayout.setFitsSystemWindows(true);
        mAppBarLayout.setClipToPadding(true);

        // Moves the toolbar down by the status bar height because the window draws underneath the
        // status bar.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        lp.topMargin = statusBarHeight;
        mToolbar.setLayoutParams(lp);

        ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) mTvBlogTitle.getLayoutParams();
        lps.topMargin = statusBarHeight;
        mTvBlogTitle.setLayoutParams(lps);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this page name with the app each time the activity comes to the foreground.
        RhApp.setLastPage("recommend_blogger");
    }

    private void updateToolbarState(final int state) {
        // Posting to the app bar defers the view changes until after the current offset callback.
        // The toolbarState check makes the collapsed styling run only when switching over from
        // expanded, while state 2 reapplies its styling on every call.
        mAppBarLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (state == 1 && toolbarState == 2) {
                            toolbarState = 1;
                            mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            mTvTitle.setVisibility(View.VISIBLE);
                            mTvSearchBlog.setVisibility(View.GONE);
                            // The search label is blanked as well as hidden; the expanded branch
                            // restores its text.
                            mTvSearchBlog.setText(" ");
                            mCollapsingToolbarLayout.setTitle(" ");
                            mTvBack.setTextColor(getResources().getColor(R.color.color_oneTwo));
                        } else if (state == 2) {
                            toolbarState = 2;
                            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            mTvSearchBlog.setVisibility(View.VISIBLE);
                            mCollapsingToolbarLayout.setTitle(" ");
                            mTvSearchBlog.setText("搜博主");
                            mTvTitle.setVisibility(View.GONE);
                            mTvBack.setTextColor(getResources().getColor(R.color.rhWhite));
                        }
                    }
                }
        );
    }

    @OnClick(R.id.tv_title)
    public void onMTvMyInsFollowClicked() {
        Intent intent=new Intent(this, SearchActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

    @OnClick(R.id.tv_search_blog)
    public void onMFlSearchClicked() {
        Intent intent=new Intent(this, SearchActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }
}
