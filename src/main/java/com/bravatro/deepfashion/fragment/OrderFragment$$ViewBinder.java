/*
 * Attaches an OrderFragment to its inflated layout. bind looks up each view by id, casts it into
 * the matching fragment field, and gives five views click listeners that all forward to
 * onViewClicked, which tells them apart by id. unbind clears the stored view fields, so bind must
 * run before any field is read.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not in source, and the quoted text names the
        // field in that error; castView then converts the view to the field's declared type.
        target.mClList = finder.castView((View) finder.findRequiredView(source, R.id.cl_list, "field 'mClList'"), R.id.cl_list, "field 'mClList'");
        target.mSvShare = finder.castView((View) finder.findRequiredView(source, R.id.sv_share, "field 'mSvShare'"), R.id.sv_share, "field 'mSvShare'");
        target.mPullToRefresh = finder.castView((View) finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'"), R.id.mPullToRefresh, "field 'mPullToRefresh'");
        // One local is reused for each view that both fills a field and gets a listener, so the
        // listener is set on the same instance that was stored.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_season, "field 'tvSeason' and method 'onViewClicked'");
        target.tvSeason = finder.castView(view, R.id.tv_season, "field 'tvSeason'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onViewClicked'");
        target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
        target.tvRecent = finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewSwitch = finder.findRequiredView(source, R.id.view_switch, "field 'viewSwitch'");
        target.ivSeason = finder.castView((View) finder.findRequiredView(source, R.id.iv_season, "field 'ivSeason'"), R.id.iv_season, "field 'ivSeason'");
        target.ivBrand = finder.castView((View) finder.findRequiredView(source, R.id.iv_brand, "field 'ivBrand'"), R.id.iv_brand, "field 'ivBrand'");
        target.ivRecent = finder.castView((View) finder.findRequiredView(source, R.id.iv_recent, "field 'ivRecent'"), R.id.iv_recent, "field 'ivRecent'");
        // tv_share and view_bg_switch get listeners but no field, so unbind has nothing of theirs
        // to clear.
        view = (View) finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_bg_switch, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views and keep their reference to
        // target until the views are dropped.
        target.mClList = null;
        target.mSvShare = null;
        target.mPullToRefresh = null;
        target.tvSeason = null;
        target.tvBrand = null;
        target.tvRecent = null;
        target.viewSwitch = null;
        target.ivSeason = null;
        target.ivBrand = null;
        target.ivRecent = null;
    }
}
