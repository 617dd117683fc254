/*
 * Connects FastLoginFragment's layout to its fields and its click handler. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. For
 * clickable ids, bind also installs a DebouncingOnClickListener that passes the clicked view to
 * onViewClicked. The WeChat icon and the forgot-password link get listeners but no field. unbind
 * nulls the nine view fields, so the target stops holding views, while the listeners stay attached
 * to the views. Each lookup fails with its quoted description if the id is missing from the
 * layout.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class FastLoginFragment$$ViewBinder<T extends FastLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener captures the final target rather
    // than this variable, so reassigning it later does not change earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.tv_fast_login, "field 'mTvFastLogin' and method 'onViewClicked'");
    target.mTvFastLogin = finder.castView(view, R.id.tv_fast_login, "field 'mTvFastLogin'");
    // DebouncingOnClickListener filters out back-to-back clicks, so a quick double tap on this tab
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onViewClicked'");
    target.mTvPasswordLogin = finder.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields and row containers are bound without listeners, because their text watchers
    // are added later in the fragment's initViews.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'mLlPassword'");
    target.mLlPassword = finder.castView(view, R.id.ll_password, "field 'mLlPassword'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    // The get-code button needs both a field and a listener, since the fragment enables, disables
    // and relabels it while the countdown runs.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound for its click only and the fragment keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears only fields. The same instance can bind again later because bind reassigns every
   * field.
   */
  @Override
  public void unbind(T target) {
    target.mTvFastLogin = null;
    target.mTvPasswordLogin = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mLlPassword = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mLlCode = null;
    target.mTvLogin = null;
  }
}
