/*
 * Connects the brand picture screen's views to its activity. bind looks up each required view in
 * the source by id and stores the pull-to-refresh, the title and the two sort labels in the
 * target's fields. It also attaches debounced click listeners: both sort labels forward to
 * onViewClicked and the back frame forwards to actBack. unbind clears the four stored fields, so
 * the target no longer references those views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

public class OrderBrandPicDetailsActivity$$ViewBinder<T extends OrderBrandPicDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup serves both a field and a click handler, so the view is cast into tvRecent and
    // then given its listener.
    view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
    target.tvRecent = finder.castView(view, R.id.tv_recent, "field 'tvRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_back only gets a listener and no field holds it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPullToRefresh = null;
    target.tvTitle = null;
    target.tvRecent = null;
    target.tvLook = null;
  }
}
