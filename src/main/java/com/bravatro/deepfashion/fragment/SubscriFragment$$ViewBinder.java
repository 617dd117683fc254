/*
 * Wires the fragment's layout into its fields and click handlers. bind looks up each view by id in
 * the given source, requiring it to exist, and stores it on the target. unbind clears the same
 * four field references. Both clickable views call target.onViewClicked through a debouncing
 * listener, so a single handler serves both ids and tells them apart by the clicked view's id.
 */
package com.bravatro.deepfashion.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

public class SubscriFragment$$ViewBinder<T extends SubscriFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    view = finder.findRequiredView(source, R.id.rv_recommend_blogger, "field 'mRvRecommendBlogger'");
    target.mRvRecommendBlogger = finder.castView(view, R.id.rv_recommend_blogger, "field 'mRvRecommendBlogger'");
    view = finder.findRequiredView(source, R.id.cl_empty, "field 'mClEmpty'");
    target.mClEmpty = finder.castView(view, R.id.cl_empty, "field 'mClEmpty'");
    view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
    // viewTip is declared as a plain View, so it is stored without a cast.
    target.viewTip = view;
    view = finder.findRequiredView(source, R.id.view_search_click, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view_blog_click, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners attached in bind stay on
    // their views.
    target.mPullToRefresh = null;
    target.mRvRecommendBlogger = null;
    target.mClEmpty = null;
    target.viewTip = null;
  }
}
