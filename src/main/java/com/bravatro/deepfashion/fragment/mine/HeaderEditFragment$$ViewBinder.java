/*
 * Connects a HeaderEditFragment to its inflated layout. bind finds the avatar image, the loading
 * overlay and the spinner by id in source, casts them into the fragment's fields, and hooks the
 * tv_edit view so a click calls onViewClicked. unbind clears only the three fields and leaves the
 * click listener attached.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class HeaderEditFragment$$ViewBinder<T extends HeaderEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field when the id is absent from
    // source, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.loadingRl, "field 'mLoadingRl'");
    target.mLoadingRl = finder.castView(view, R.id.loadingRl, "field 'mLoadingRl'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.mLoadingRl = null;
    target.mIvLoading = null;
  }
}
