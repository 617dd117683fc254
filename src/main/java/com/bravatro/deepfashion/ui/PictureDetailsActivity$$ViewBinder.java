/*
 * Attaches PictureDetailsActivity to its layout: bind casts vp_picture into mVpPicture and sets a
 * debounced listener on fl_back, and unbind releases the pager field while the listener stays on
 * the view.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the pager and sends clicks on fl_back to onViewClicked.
 */
public class PictureDetailsActivity$$ViewBinder<T extends PictureDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when vp_picture is absent, so the activity never runs
    // with a null pager.
    view = finder.findRequiredView(source, R.id.vp_picture, "field 'mVpPicture'");
    target.mVpPicture = finder.castView(view, R.id.vp_picture, "field 'mVpPicture'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mVpPicture = null;
  }
}
