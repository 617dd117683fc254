/*
 * Binds the edit-collection fragment's layout to its fields and click handlers. bind runs once per
 * inflated layout: it looks up seven views by id and stores them in the fragment's package-visible
 * fields. It then attaches click listeners to five row containers, and each listener forwards to a
 * fragment method. unbind reverses only the field assignments, so the fragment must not touch
 * those views after it.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class EditOmnibusFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.EditOmnibusFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from source, so the layout must contain every id listed here. castView then casts
        // to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
        target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        view = finder.findRequiredView(source, R.id.fl_hot_tag, "field 'mFlHotTag'");
        target.mFlHotTag = finder.castView(view, R.id.fl_hot_tag, "field 'mFlHotTag'");
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
        target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
        view = finder.findRequiredView(source, R.id.sb_private, "field 'mSbPrivate'");
        target.mSbPrivate = finder.castView(view, R.id.sb_private, "field 'mSbPrivate'");
        view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
        target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
        // The handler views are looked up only to attach a listener; they are not stored on the
        // target.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onMFlBackClicked'");
        // The debouncing listener ignores further clicks until the current one has been posted and
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onMFlBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_name, "method 'onMRlNameClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onMRlNameClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_tag, "method 'onMRlTagClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onMRlTagClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_cover, "method 'onMRlCoverClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onMRlCoverClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_des, "method 'onMRlDesClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onMRlDesClicked();
            }
        });
    }

    /**
     * Only the seven bound fields are cleared; the click listeners stay on their views and are
     * dropped together with the layout.
     */
    @Override public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvName = null;
        target.mTvTag = null;
        target.mFlHotTag = null;
        target.mIvCover = null;
        target.mSbPrivate = null;
        target.mTvDes = null;
    }
}
