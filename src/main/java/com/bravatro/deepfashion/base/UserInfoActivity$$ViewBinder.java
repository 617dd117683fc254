/*
 * Binds UserInfoActivity's views for ButterKnife. bind finds each required view by id in the
 * source, stores the title text, the bottom view and the title bar on the target, and hooks the
 * back area to backFun. unbind clears the stored fields.
 */
package com.bravatro.deepfashion.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTop'");
    target.mFlTop = view;
    // The back area is not kept in a field and only gets a listener. ButterKnife's debouncing
    // listener ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'backFun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backFun();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled; the click listener stays attached to the back area view.
    target.mTitleTv = null;
    target.mBottomView = null;
    target.mFlTop = null;
  }
}
