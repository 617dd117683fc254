/*
 * Attaches the tag-filter screen's three text views and its list to a CScreenTagActivity through
 * ButterKnife's finder, and hooks up the reset, save and back click handlers. unbind only clears
 * those four fields again. bind must run before the activity uses any bound field, and after
 * unbind the fields are null.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class CScreenTagActivity$$ViewBinder<T extends CScreenTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout has no view with this id, and the description
        // string is what ButterKnife puts in that error.
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'mResetTv' and method 'resetAct'");
        target.mResetTv = finder.castView(view, R.id.tv_reset, "field 'mResetTv'");
        // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread,
        // so a quick double tap on reset runs resetAct once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetAct();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_tag, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_tag, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_tag_count, "field 'mTagCountTv'");
        target.mTagCountTv = finder.castView(view, R.id.tv_tag_count, "field 'mTagCountTv'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'saveAct'");
        target.mSaveTv = finder.castView(view, R.id.tv_save, "field 'mSaveTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveAct();
            }
        });
        // The back container gets a listener but is not stored in a field, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the click listeners set in bind stay on the
        // views.
        target.mResetTv = null;
        target.mRecyclerView = null;
        target.mTagCountTv = null;
        target.mSaveTv = null;
    }
}
