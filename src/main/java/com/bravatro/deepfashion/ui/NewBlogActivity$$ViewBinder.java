/*
 * Binds NewBlogActivity's views and click handlers from a view source through a ButterKnife
 * finder, and releases the field references again in unbind. bind looks up each required view by
 * id and casts it into the matching target field. For three of the ids it also attaches a
 * debouncing click listener that forwards to a target method. The description string passed with
 * each lookup names the field or method that needed that view. unbind nulls the fields but leaves
 * the click listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class NewBlogActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.NewBlogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused so that one lookup can both fill a field and receive
        // a listener, as tv_title does for mTvTitle and onMTvMyInsFollowClicked.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onMTvMyInsFollowClicked'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap starts the search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvMyInsFollowClicked();
            }
        });
        // Views with no handler are found, cast and stored in one expression, since nothing else
        // needs the lookup result.
        target.mTvBlogTitle = finder.castView(finder.findRequiredView(source, R.id.tv_blog_title, "field 'mTvBlogTitle'"), R.id.tv_blog_title, "field 'mTvBlogTitle'");
        view = finder.findRequiredView(source, R.id.tv_search_blog, "field 'mTvSearchBlog' and method 'onMFlSearchClicked'");
        target.mTvSearchBlog = finder.castView(view, R.id.tv_search_blog, "field 'mTvSearchBlog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMFlSearchClicked();
            }
        });
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'"), R.id.tv_back, "field 'mTvBack'");
        target.mCollapsingToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'"), R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
        target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'"), R.id.app_bar_layout, "field 'mAppBarLayout'");
        target.mTlHome = finder.castView(finder.findRequiredView(source, R.id.tl_home, "field 'mTlHome'"), R.id.tl_home, "field 'mTlHome'");
        target.mVpHome = finder.castView(finder.findRequiredView(source, R.id.vp_home, "field 'mVpHome'"), R.id.vp_home, "field 'mVpHome'");
        // fl_back is looked up only to attach its handler and has no field, which is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onMFlBackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMFlBackClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears each of the nine fields that bind assigned, so the activity stops holding its
        // views; the listeners set in bind are not removed here.
        target.mTvTitle = null;
        target.mTvBlogTitle = null;
        target.mTvSearchBlog = null;
        target.mToolbar = null;
        target.mTvBack = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mTlHome = null;
        target.mVpHome = null;
    }
}
