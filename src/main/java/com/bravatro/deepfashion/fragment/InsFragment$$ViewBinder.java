/*
 * Each view is found with findRequiredView and cast to its field type. Clickable views get a
 * debouncing listener that passes the clicked view to onViewClicked, which chooses the action from
 * the view id.
 */
package com.bravatro.deepfashion.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

/**
 * Binds four fields and routes six clicks to onViewClicked. mRvPicture is not bound here; it
 * comes from mRefresh.
 */
public class InsFragment$$ViewBinder<T extends InsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mRefresh has to be bound before initViews runs, since InsFragment takes its list from it.
    view = finder.findRequiredView(source, R.id.hptr_view, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.hptr_view, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    // ll_refresh is both stored and clickable, so one lookup feeds both the field and the
    // listener. Its description names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'onViewClicked'");
    target.mLlRefresh = finder.castView(view, R.id.ll_refresh, "field 'mLlRefresh'");
    // DebouncingOnClickListener ignores clicks on every debounced view until the reset posted by
    // the current click runs, so fast double taps do not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining five views are click-only and are not kept as fields.
    view = finder.findRequiredView(source, R.id.ll_home_show, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_find_picture, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_omnibus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_blogger, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_article, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click-only views were never held, so nothing else needs
   * clearing.
   */
  @Override
  public void unbind(T target) {
    target.mRefresh = null;
    target.mAppBarLayout = null;
    target.mTvMore = null;
    target.mLlRefresh = null;
  }
}
