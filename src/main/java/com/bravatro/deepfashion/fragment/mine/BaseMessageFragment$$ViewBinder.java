/*
 * Generated ButterKnife binder that looks up the required pull-to-refresh view in the source,
 * casts it and assigns it to the fragment's mPullToRefresh field on bind, then clears that field
 * again on unbind.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class BaseMessageFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.BaseMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPullToRefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.mPullToRefresh, "field 'mPullToRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mPullToRefresh = null;
  }
}
