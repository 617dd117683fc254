/*
 * Fills in the fragment's views after its layout is inflated. bind finds the required result list,
 * casts it and stores it in the fragment's field. It then attaches a click handler to the
 * find-blogger bar that calls onFindBloggerClicked. unbind clears only the list field.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the result list and routes clicks on the bottom bar to onFindBloggerClicked.
 */
public class SearchBlogglerFragment$$ViewBinder<T extends SearchBlogglerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.tv_find_blogger, "method 'onFindBloggerClicked'");
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
        // pending, so a quick double tap opens FindBloggerActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFindBloggerClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the bar view; only the list reference is released.
        target.mRecyclerview = null;
    }
}
