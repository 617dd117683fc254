/*
 * Binds SearchResultActivity's search text, clear icon, tab strip and pager to layout views
 * through ButterKnife. Clicks on the search text, the clear icon and the back area go to
 * onViewClicked. The back area gets a listener but no field, so unbind clears only four fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for each clickable view to hold the looked-up view while its
        // listener is attached.
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        target.mTlSearch = finder.castView(finder.findRequiredView(source, R.id.tl_search, "field 'mTlSearch'"), R.id.tl_search, "field 'mTlSearch'");
        target.mVpNotifi = finder.castView(finder.findRequiredView(source, R.id.vp_notifi, "field 'mVpNotifi'"), R.id.vp_notifi, "field 'mVpNotifi'");
        // fl_back is required only for its click handler, and no field keeps a reference to it.
        view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the three click listeners remain on their views.
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mTlSearch = null;
        target.mVpNotifi = null;
    }
}
