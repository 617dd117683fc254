/*
 * Connects the phone-binding screen's views to BindPhoneLoginFragment. It looks up each required
 * view in the source and casts it into the matching fragment field. The get-code, login and back
 * views also get a debouncing listener that calls the fragment's handler. The fields must be
 * filled here before the fragment's initViews touches them, and unbind nulls all six so no view
 * reference outlives the layout.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class BindPhoneLoginFragment$$ViewBinder<T extends BindPhoneLoginFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    // One lookup serves both the field and the click handler, so the same view is cast into
    // mTvGetCode and then given its listener.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onMTvGetCodeClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMTvGetCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onMTvLoginClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMTvLoginClicked();
      }
    });
    // The back view is only wired to a handler, so there is no field for it to clear in unbind.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvTitle = null;
    target.mLlCode = null;
    target.mTvLogin = null;
  }
}
