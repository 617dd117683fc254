package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the filter bar and the list, and routes filter-bar clicks to onFilterClicked.
 */
public class NewBlogFragment$$ViewBinder<T extends NewBlogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onFilterClicked'");
        target.mTvFilter = finder.castView(view, R.id.tv_filter, "field 'mTvFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.mTvFilter = null;
        target.mRecyclerview = null;
    }
}
