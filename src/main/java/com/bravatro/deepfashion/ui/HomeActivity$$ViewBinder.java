/*
 * Wires HomeActivity's views from the inflated layout: it looks up each id, stores the four views
 * the activity keeps as fields, and attaches the click listeners, while unbind clears those same
 * fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the tab buttons the code checks by hand; all five send clicks to onTabClicked. The menu
 * backdrop's click goes to onMenuBgClicked.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One listener instance serves all five tabs, and onTabClicked tells them apart by the clicked
    // view's tag.
    DebouncingOnClickListener tabListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    };
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.nb_home, "field 'mNbHome' and method 'onTabClicked'");
    target.mNbHome = finder.castView(view, R.id.nb_home, "field 'mNbHome'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.nb_picture, "field 'mNbPicture' and method 'onTabClicked'");
    target.mNbPicture = finder.castView(view, R.id.nb_picture, "field 'mNbPicture'");
    view.setOnClickListener(tabListener);
    // The subscri and mine buttons only get the listener; no field holds them.
    view = finder.findRequiredView(source, R.id.nb_subscri, "method 'onTabClicked'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.nb_notifi, "field 'mNbNotifi' and method 'onTabClicked'");
    target.mNbNotifi = finder.castView(view, R.id.nb_notifi, "field 'mNbNotifi'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.nb_mine, "method 'onTabClicked'");
    view.setOnClickListener(tabListener);
    view = finder.findRequiredView(source, R.id.view_menu_bg, "field 'mViewMenuBg' and method 'onMenuBgClicked'");
    target.mViewMenuBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuBgClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mNbHome = null;
    target.mNbPicture = null;
    target.mNbNotifi = null;
    target.mViewMenuBg = null;
  }
}
