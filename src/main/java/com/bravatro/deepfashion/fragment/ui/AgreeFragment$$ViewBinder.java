/*
 * Wires the agreement screen's two clickable views to AgreeFragment. Each one gets a debouncing
 * listener, which drops rapid repeat taps, and each tap calls the matching target method. Lookup
 * fails if either view is missing from the layout.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class AgreeFragment$$ViewBinder<T extends AgreeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "method 'toNextPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toNextPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "method 'readAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.readAgree();
      }
    });
  }

  /**
   * Nothing to clear here, because bind only attached listeners and set no target fields.
   */
  @Override public void unbind(T target) {
  }
}
