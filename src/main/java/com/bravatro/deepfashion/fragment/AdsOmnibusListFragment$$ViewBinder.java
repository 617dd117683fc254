/*
 * A Butter Knife binder for AdsOmnibusListFragment. bind finds three views by id in the given
 * source and casts them into the fragment's fields, failing if an id is missing. unbind sets the
 * same fields back to null.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.style.MobileStyle.R;

public class AdsOmnibusListFragment$$ViewBinder<T extends AdsOmnibusListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pl_picture, "field 'mPlPicture'");
    target.mPlPicture = finder.castView(view, R.id.pl_picture, "field 'mPlPicture'");
    view = finder.findRequiredView(source, R.id.loadingRl, "field 'mLoadingRl'");
    target.mLoadingRl = finder.castView(view, R.id.loadingRl, "field 'mLoadingRl'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  /**
   * Clearing the fields drops the references to the destroyed view tree, which is why the fragment
   * null-checks mLoadingRl.
   */
  @Override
  public void unbind(T target) {
    target.mPlPicture = null;
    target.mLoadingRl = null;
    target.mIvLoading = null;
  }
}
