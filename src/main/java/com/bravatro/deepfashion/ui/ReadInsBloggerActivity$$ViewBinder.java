/*
 * Wires ReadInsBloggerActivity's six display fields to their views and hooks its back,
 * bind-account and retype buttons to the matching handlers. bind resolves each id and casts the
 * view into its field. The three buttons get only debounced click listeners, not fields. unbind
 * clears the six fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class ReadInsBloggerActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.ReadInsBloggerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the source, so the layout must contain all nine
    // ids used here.
    view = finder.findRequiredView(source, R.id.iv_introduced_head, "field 'mIvIntroducedHead'");
    target.mIvIntroducedHead = finder.castView(view, R.id.iv_introduced_head, "field 'mIvIntroducedHead'");
    view = finder.findRequiredView(source, R.id.tv_introduced_name, "field 'mTvIntroducedName'");
    target.mTvIntroducedName = finder.castView(view, R.id.tv_introduced_name, "field 'mTvIntroducedName'");
    view = finder.findRequiredView(source, R.id.tv_ins_introduced_id, "field 'mTvInsIntroducedId'");
    target.mTvInsIntroducedId = finder.castView(view, R.id.tv_ins_introduced_id, "field 'mTvInsIntroducedId'");
    view = finder.findRequiredView(source, R.id.tv_blog_count, "field 'mTvBlogCount'");
    target.mTvBlogCount = finder.castView(view, R.id.tv_blog_count, "field 'mTvBlogCount'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'mTvFansCount'");
    target.mTvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'mTvFansCount'");
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'mTvFollowCount'");
    target.mTvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'mTvFollowCount'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onMFlBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFlBackClicked();
      }
    });
    // The debouncing listener ignores repeat taps that arrive before the previous click has been
    // handled, so one quick double tap calls onMTvBindAccountClicked once.
    view = finder.findRequiredView(source, R.id.tv_bind_account, "method 'onMTvBindAccountClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvBindAccountClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_retype, "method 'onMTvRetypeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvRetypeClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the three listeners remain on their views.
    target.mIvIntroducedHead = null;
    target.mTvIntroducedName = null;
    target.mTvInsIntroducedId = null;
    target.mTvBlogCount = null;
    target.mTvFansCount = null;
    target.mTvFollowCount = null;
  }
}
