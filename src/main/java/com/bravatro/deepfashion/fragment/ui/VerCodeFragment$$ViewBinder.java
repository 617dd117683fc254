/*
 * Wires VerCodeFragment's layout into its five view fields for ButterKnife and clears them again
 * in unbind. bind looks up each view by id as required, casts it to the field type and assigns it.
 * The get-code and login buttons each get a debounced listener that forwards the clicked view to
 * the single onViewClicked method, which tells them apart by id.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class VerCodeFragment$$ViewBinder<T extends VerCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local variable view is reused, so each listener has to be attached right after its own
    // lookup and before view is reassigned.
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
  }

  @Override
  public void unbind(T target) {
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mTvLogin = null;
    target.mTvPhone = null;
  }
}
