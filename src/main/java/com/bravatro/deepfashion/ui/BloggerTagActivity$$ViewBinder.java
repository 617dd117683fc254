/*
 * Wires a BloggerTagActivity to its layout. bind looks up the title text and the tag list views
 * and stores them in the target's fields. It then routes clicks on the back, reset and confirm
 * views to the single onViewClicked handler, which tells them apart by view id. unbind clears the
 * two fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class BloggerTagActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.BloggerTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'rvTagView'");
    target.rvTagView = finder.castView(view, R.id.rv_tag, "field 'rvTagView'");
    // findRequiredView fails instead of returning null when the id is absent, so all three views
    // must exist in the layout; DebouncingOnClickListener suppresses rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rvTagView = null;
  }
}
