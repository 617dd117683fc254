/*
 * Connects AdsOmnibusListActivity's fields and back button to views found in the given source.
 * bind looks up the tab strip and the pager by id and casts them into the target's fields. It also
 * wires the back view to onViewClicked through a debouncing click listener. unbind clears only the
 * two fields.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.style.MobileStyle.R;

public class AdsOmnibusListActivity$$ViewBinder<T extends AdsOmnibusListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_find_picture, "field 'mTlFindPicture'");
    target.mTlFindPicture = finder.castView(view, R.id.tl_find_picture, "field 'mTlFindPicture'");
    view = finder.findRequiredView(source, R.id.vp_home, "field 'mVpHome'");
    target.mVpHome = finder.castView(view, R.id.vp_home, "field 'mVpHome'");
    // The back view is looked up only to attach a listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTlFindPicture = null;
    target.mVpHome = null;
  }
}
