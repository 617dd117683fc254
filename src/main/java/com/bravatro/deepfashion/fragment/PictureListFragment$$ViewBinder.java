/*
 * Binds PictureListFragment's views with ButterKnife. bind resolves three required views from the
 * source: the pull-to-refresh container, the loading overlay layout and its image. Each is cast to
 * its field's type, and a missing or mismatched view makes binding fail. unbind sets all three
 * fields back to null.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

public class PictureListFragment$$ViewBinder<T extends PictureListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hptr_view, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.hptr_view, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.loadingRl, "field 'mLoadingRl'");
    target.mLoadingRl = finder.castView(view, R.id.loadingRl, "field 'mLoadingRl'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mRefresh = null;
    target.mLoadingRl = null;
    target.mIvLoading = null;
  }
}
