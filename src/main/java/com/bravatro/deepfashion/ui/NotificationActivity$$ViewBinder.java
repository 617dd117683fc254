/*
 * Connects NotificationActivity's view fields to the views in its layout, and later detaches them.
 * bind looks up each required view by resource id in source, casts it to the field's type and
 * stores it on target. Four of those views (tv_read, fl_back, tv_notification and tv_dynamic) also
 * get a click listener that forwards to the one onViewClicked method, which tells them apart by
 * view id. unbind clears the same nine fields, so the activity stops referencing its views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. findRequiredView throws when an id is
        // missing from source, and the quoted description names the field or method in that error
        // and in any failed castView.
        View view;
        view = (View) finder.findRequiredView(source, R.id.pl_notification, "field 'plNotification'");
        target.plNotification = (PullToRefresh) finder.castView(view, R.id.pl_notification, "field 'plNotification'");
        view = (View) finder.findRequiredView(source, R.id.pl_dynamic, "field 'plDynamic'");
        target.plDynamic = (PullToRefresh) finder.castView(view, R.id.pl_dynamic, "field 'plDynamic'");
        view = (View) finder.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
        target.tvRead = (TextView) finder.castView(view, R.id.tv_read, "field 'tvRead'");
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a quick double tap on a tab, on read or on back runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        target.flBack = (FrameLayout) finder.castView(view, R.id.fl_back, "field 'flBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'onViewClicked'");
        target.tvNotification = (TextView) finder.castView(view, R.id.tv_notification, "field 'tvNotification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewTip and viewTipDynamic are plain View fields, so the found view is assigned without
        // going through castView.
        view = (View) finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
        target.viewTip = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
        target.tvDynamic = (TextView) finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_tip_dynamic, "field 'viewTipDynamic'");
        target.viewTipDynamic = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.plNotification = null;
        target.plDynamic = null;
        target.tvRead = null;
        target.flBack = null;
        target.tvNotification = null;
        target.viewTip = null;
        target.tvDynamic = null;
        target.viewTipDynamic = null;
        target.mTvEmpty = null;
    }
}
