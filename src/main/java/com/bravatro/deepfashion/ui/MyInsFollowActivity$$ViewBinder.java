/*
 * Connects MyInsFollowActivity to its layout. bind fills four view fields from their ids and sends
 * clicks on fl_back and tv_link to the single onViewClicked method, which tells them apart by view
 * id. unbind clears the fields again.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class MyInsFollowActivity$$ViewBinder<T extends MyInsFollowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and castView converts
        // the view to the field's type, so a layout change that drops or retypes one of these
        // views fails here at bind time.
        view = finder.findRequiredView(source, R.id.ll_link, "field 'mLlLink'");
        target.mLlLink = finder.castView(view, R.id.ll_link, "field 'mLlLink'");
        view = finder.findRequiredView(source, R.id.et_ins_account, "field 'mEtInsAccount'");
        target.mEtInsAccount = finder.castView(view, R.id.et_ins_account, "field 'mEtInsAccount'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
        target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
        view = finder.findRequiredView(source, R.id.rv_ins, "field 'mRvIns'");
        target.mRvIns = finder.castView(view, R.id.rv_ins, "field 'mRvIns'");
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_link, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view references are released; the click listeners set in bind stay on the
        // views.
        target.mLlLink = null;
        target.mEtInsAccount = null;
        target.mTvCount = null;
        target.mRvIns = null;
    }
}
