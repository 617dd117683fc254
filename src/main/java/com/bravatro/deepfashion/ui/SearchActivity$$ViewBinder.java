/*
 * Connects SearchActivity's view fields to the views in its layout through ButterKnife. It also
 * sends taps on the search box, the close text and the clear text to the activity's onViewClicked.
 * bind must run after the layout is inflated, because each lookup is required and fails when its
 * id is absent. unbind drops the field references again.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for each of the three clickable widgets, so one lookup serves
        // both the field assignment and the listener registration.
        View view;
        target.tvHistoryTitle = finder.castView(finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'"), R.id.tv_history_title, "field 'tvHistoryTitle'");
        target.tvHotTitle = finder.castView(finder.findRequiredView(source, R.id.tv_hot_title, "field 'tvHotTitle'"), R.id.tv_hot_title, "field 'tvHotTitle'");
        // The description string names both the field and the method, so a missing et_search view
        // reports both uses in its error.
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        target.mClSearch = finder.castView(finder.findRequiredView(source, R.id.cl_search, "field 'mClSearch'"), R.id.cl_search, "field 'mClSearch'");
        target.mFlHotTag = finder.castView(finder.findRequiredView(source, R.id.fl_hot_tag, "field 'mFlHotTag'"), R.id.fl_hot_tag, "field 'mFlHotTag'");
        view = (View) finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
        target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        target.mSlSearch = finder.castView(finder.findRequiredView(source, R.id.sl_search, "field 'mSlSearch'"), R.id.sl_search, "field 'mSlSearch'");
        target.rvSearchResult = finder.castView(finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'"), R.id.rv_search_result, "field 'rvSearchResult'");
        // The history tag field is bound from fl_tag, an id whose name does not mention history,
        // while the hot tags use fl_hot_tag.
        target.mFlHistoryTag = finder.castView(finder.findRequiredView(source, R.id.fl_tag, "field 'mFlHistoryTag'"), R.id.fl_tag, "field 'mFlHistoryTag'");
        view = (View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

    }

    @Override
    public void unbind(T target) {
        target.tvHistoryTitle = null;
        target.tvHotTitle = null;
        target.etSearch = null;
        target.mClSearch = null;
        target.mFlHotTag = null;
        target.mTvClose = null;
        target.mSlSearch = null;
        target.rvSearchResult = null;
        target.mFlHistoryTag = null;
        target.tvClear = null;
    }
}
