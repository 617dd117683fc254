/*
 * Connects the show-detail screen's layout to its fields and click handlers. bind looks up each
 * required view in the source, casts it into a field of the target, and attaches debounced
 * listeners that call the target's methods. unbind clears the two fields again.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class ShowDesignActivity$$ViewBinder<T extends ShowDesignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'clickShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    // The debouncing listener ignores rapid repeat taps, so a burst of taps on the share icon
    // reaches clickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShare();
      }
    });
    target.mBottomRv = finder.castView(finder.findRequiredView(source, R.id.rv_bottom, "field 'mBottomRv'"), R.id.rv_bottom, "field 'mBottomRv'");
    // The back container has no field, only a click handler, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvShare = null;
    target.mBottomRv = null;
  }
}
