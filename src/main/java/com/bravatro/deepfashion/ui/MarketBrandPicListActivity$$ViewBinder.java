/*
 * Binds the brand picture list screen's views to the activity's fields and attaches its two click
 * handlers. bind looks up each id with findRequiredView and casts the view to the field's type
 * with castView. The string passed with each id names the field or method that the view serves.
 * unbind clears the field references again.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class MarketBrandPicListActivity$$ViewBinder<T extends MarketBrandPicListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
        target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent'");
        target.tvRecent = finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
        view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook'");
        target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
        view = finder.findRequiredView(source, R.id.view_down, "field 'viewDown'");
        target.viewDown = finder.castView(view, R.id.view_down, "field 'viewDown'");
        // tv_new serves two roles: it fills mTvNew, and a debouncing listener sends its clicks to
        // onViewClicked, which opens or closes the sort dropdown.
        view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew' and method 'onViewClicked'");
        target.mTvNew = finder.castView(view, R.id.tv_new, "field 'mTvNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_tag, "field 'rvTag'");
        target.rvTag = finder.castView(view, R.id.rv_tag, "field 'rvTag'");
        // fl_back only gets a click handler that calls actBack. It fills no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven bound fields are nulled here. The click listeners set in bind stay
        // attached to their views.
        target.mPullToRefresh = null;
        target.tvTitle = null;
        target.tvRecent = null;
        target.tvLook = null;
        target.viewDown = null;
        target.mTvNew = null;
        target.rvTag = null;
    }
}
