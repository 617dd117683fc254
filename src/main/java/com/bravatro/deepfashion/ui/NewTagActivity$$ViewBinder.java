/*
 * Binds NewTagActivity's title text and tag list into its fields and sends clicks on fl_back,
 * tv_reset and tv_sure to the one onViewClicked handler, passing along the clicked view; unbind
 * clears only the two fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class NewTagActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.NewTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.rvTagType = finder.castView(finder.findRequiredView(source, R.id.rv_tag, "field 'rvTagType'"), R.id.rv_tag, "field 'rvTagType'");
        // These three views are looked up only to attach listeners. Each listener passes the
        // clicked view p0, so onViewClicked can tell them apart by id.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rvTagType = null;
    }
}
