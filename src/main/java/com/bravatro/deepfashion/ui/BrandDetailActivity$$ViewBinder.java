/*
 * Wires BrandDetailActivity to its layout. bind stores the avatar, name, show list and follow
 * button in the activity's fields, and sends clicks on the follow button and the back area to
 * onViewClicked; unbind clears the four fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class BrandDetailActivity$$ViewBinder<T extends BrandDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the id is missing from the layout, naming the field or method in
        // the message.
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar'");
        target.mCivAvatar = finder.castView(view, R.id.civ_avatar, "field 'mCivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.rv_show, "field 'mRvShow'");
        target.mRvShow = finder.castView(view, R.id.rv_show, "field 'mRvShow'");
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = finder.castView(view, R.id.tv_follow, "field 'mTvFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back area is only given a listener, so unbind has no field to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mRvShow = null;
        target.mTvFollow = null;
    }
}
