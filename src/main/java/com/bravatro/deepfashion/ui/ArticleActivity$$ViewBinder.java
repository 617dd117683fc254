/*
 * Binds ArticleActivity's views. bind finds the pull-to-refresh view and the network-error layout
 * and stores them in the target's fields. It routes clicks on the error layout to reLoading and
 * clicks on the back view to actBack, both through debouncing listeners. unbind nulls the two
 * stored fields, while the click listeners stay attached.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    // The error layout is both stored in mNetRefresh and made clickable, so tapping the visible
    // error panel retries the load.
    view = finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh' and method 'reLoading'");
    target.mNetRefresh = finder.castView(view, R.id.ll_net_error, "field 'mNetRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.reLoading();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.actBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPullToRefresh = null;
    target.mNetRefresh = null;
  }
}
