/*
 * Binds MarketFragment's annotated fields to the views in its inflated layout and sends clicks on
 * four views to the fragment's onViewClicked. unbind clears those fields again. bind looks up each
 * id with findRequiredView, so a missing id fails during binding and the error names the quoted
 * field. castView checks the view's type before it is assigned to the field.
 */
package com.bravatro.deepfashion.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

/**
 * Generic over T so the same binder serves MarketFragment and its subclasses. The target parameter
 * is captured by the anonymous listeners created below.
 */
public class MarketFragment$$ViewBinder<T extends MarketFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
        target.mPullToRefresh = (PullToRefresh) finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
        view = (View) finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onViewClicked'");
        target.tvBrand = (TextView) finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled on the main thread, so a quick double tap on a tab doesn't reach onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
        target.tvCategory = (TextView) finder.castView(view, R.id.tv_category, "field 'tvCategory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
        target.tvRecent = (TextView) finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sv_share, "field 'svShare'");
        target.svShare = (ScrollView) finder.castView(view, R.id.sv_share, "field 'svShare'");
        view = (View) finder.findRequiredView(source, R.id.cl, "field 'clList'");
        target.clList = (ConstraintLayout) finder.castView(view, R.id.cl, "field 'clList'");
        view = (View) finder.findRequiredView(source, R.id.iv_brand, "field 'ivBrand'");
        target.ivBrand = (ImageView) finder.castView(view, R.id.iv_brand, "field 'ivBrand'");
        view = (View) finder.findRequiredView(source, R.id.iv_category, "field 'ivCategory'");
        target.ivCategory = (ImageView) finder.castView(view, R.id.iv_category, "field 'ivCategory'");
        view = (View) finder.findRequiredView(source, R.id.iv_recent, "field 'ivRecent'");
        target.ivRecent = (ImageView) finder.castView(view, R.id.iv_recent, "field 'ivRecent'");
        view = (View) finder.findRequiredView(source, R.id.view_switch, "field 'viewSwitch'");
        // viewSwitch is stored as a plain View, so no cast is needed. Its selected state is what
        // the fragment reads to choose the feed mode.
        target.viewSwitch = view;
        // view_bg_switch gets only a click listener and no field. onViewClicked tells it apart
        // from the three tabs by its id.
        view = (View) finder.findRequiredView(source, R.id.view_bg_switch, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled here, so the fragment stops holding views after
        // unbinding. The click listeners set in bind are not removed.
        target.mPullToRefresh = null;
        target.tvBrand = null;
        target.tvCategory = null;
        target.tvRecent = null;
        target.svShare = null;
        target.clList = null;
        target.ivBrand = null;
        target.ivCategory = null;
        target.ivRecent = null;
        target.viewSwitch = null;
    }
}
