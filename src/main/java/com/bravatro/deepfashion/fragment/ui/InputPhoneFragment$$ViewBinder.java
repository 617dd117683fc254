/*
 * Binds InputPhoneFragment's phone field and next button by id and routes debounced clicks on the
 * next button to toNextPhone. unbind nulls both fields so the fragment drops its view references.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class InputPhoneFragment$$ViewBinder<T extends InputPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    // The next button gets both a field and the click listener, because initViews enables and
    // disables it; the phone field has no listener here.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'toNextPhone'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextPhone();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtPhone = null;
    target.mTvNext = null;
  }
}
