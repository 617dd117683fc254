/*
 * Gives the bind button a debouncing click listener that calls onViewClicked on the fragment, so a
 * burst of quick taps fires once. No fields are set, so unbind has nothing to clear.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
