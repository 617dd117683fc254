/*
 * Binds the search screen's views to the activity's fields. The close and clear views both send
 * their clicks through debouncing listeners to onViewClicked, which tells them apart by view id.
 * Each lookup uses findRequiredView and then casts the view to the field's type with castView.
 * unbind clears the references afterwards.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class MineSearchActivity$$ViewBinder<T extends MineSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
        target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.cl_search, "field 'mClSearch'");
        target.mClSearch = finder.castView(view, R.id.cl_search, "field 'mClSearch'");
        // tv_close fills mTvClose and also routes its clicks to onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
        target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sl_search, "field 'mSlSearch'");
        target.mSlSearch = finder.castView(view, R.id.sl_search, "field 'mSlSearch'");
        view = finder.findRequiredView(source, R.id.fl_tag, "field 'mFlHistoryTag'");
        target.mFlHistoryTag = finder.castView(view, R.id.fl_tag, "field 'mFlHistoryTag'");
        // tv_clear fills tvClear and shares the onViewClicked handler with tv_close.
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears all seven fields. The listeners set in bind remain on their views.
        target.tvHistoryTitle = null;
        target.etSearch = null;
        target.mClSearch = null;
        target.mTvClose = null;
        target.mSlSearch = null;
        target.mFlHistoryTag = null;
        target.tvClear = null;
    }
}
