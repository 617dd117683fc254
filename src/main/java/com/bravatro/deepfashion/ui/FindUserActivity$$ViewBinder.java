/*
 * Wires the layout's views into the activity's fields and routes taps on the search field, the
 * close button and the clear icon to its onViewClicked. bind looks each view up by id and casts it
 * to the field's type. unbind nulls the same seven fields, so it must only run after bind, and no
 * view field should be read after it.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

/**
 * 找用户
 */

public class FindUserActivity$$ViewBinder<T extends FindUserActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when the id is absent from source, and the quoted description names
     * the field or method in that error. All three click handlers share onViewClicked, which tells
     * them apart by view id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvBg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bg, "field 'tvBg'"), R.id.tv_bg, "field 'tvBg'");
        target.rvSearchHistory = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_search_history, "field 'rvSearchHistory'"), R.id.rv_search_history, "field 'rvSearchHistory'");
        target.mRelativeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search_history, "field 'mRelativeLayout'"), R.id.rl_search_history, "field 'mRelativeLayout'");
        // The search field is looked up once, so the same instance both fills etSearch and
        // receives the click listener.
        View view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = (RhEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
        // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvSearchLoading = (LinearGradientTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_loading, "field 'tvSearchLoading'"), R.id.tv_search_loading, "field 'tvSearchLoading'");
        target.tvSearchEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvSearchEmpty'"), R.id.tv_search_empty, "field 'tvSearchEmpty'");
        target.rvSearchResult = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'"), R.id.rv_search_result, "field 'rvSearchResult'");
        ((View) finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'")).setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the field references are dropped; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvBg = null;
        target.rvSearchHistory = null;
        target.mRelativeLayout = null;
        target.etSearch = null;
        target.tvSearchLoading = null;
        target.tvSearchEmpty = null;
        target.rvSearchResult = null;
    }
}
