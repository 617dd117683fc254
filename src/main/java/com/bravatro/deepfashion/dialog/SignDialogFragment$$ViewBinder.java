/*
 * Binds SignDialogFragment's views from a source by resource id and routes taps to its single
 * click handler. Each lookup goes through findRequiredView, which fails with the given description
 * when an id is absent from the layout. Nine views are stored in fields, and eleven get a
 * debouncing click listener that calls target.onViewClicked with the tapped view. unbind clears
 * only the nine fields.
 */
package com.bravatro.deepfashion.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.IconFontTextView;
import com.style.MobileStyle.R;

public class SignDialogFragment$$ViewBinder<T extends com.bravatro.deepfashion.dialog.SignDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block reassigns it before use.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_count, "field 'mTvTitleCount'");
    // castView converts the found view to the field's declared type, so a layout view of a
    // different type fails here instead of later.
    target.mTvTitleCount = finder.castView(view, R.id.tv_title_count, "field 'mTvTitleCount'");
    view = finder.findRequiredView(source, R.id.tv_sign_good, "field 'mTvSignGood' and method 'onViewClicked'");
    target.mTvSignGood = finder.castView(view, R.id.tv_sign_good, "field 'mTvSignGood'");
    // ButterKnife's debouncing listener drops a tap that arrives right after another, before its
    // re-enable is posted back to the main thread, so fast repeated taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the good count, this view is both stored in a field and made clickable. All three count
    // views share the same handler as their icon views.
    view = finder.findRequiredView(source, R.id.tv_sign_general, "field 'mTvSignGeneral' and method 'onViewClicked'");
    target.mTvSignGeneral = finder.castView(view, R.id.tv_sign_general, "field 'mTvSignGeneral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark_bottom_count, "field 'mTvRemarkCount'");
    target.mTvRemarkCount = finder.castView(view, R.id.tv_remark_bottom_count, "field 'mTvRemarkCount'");
    view = finder.findRequiredView(source, R.id.tv_sign_bad, "field 'mTvSignBad' and method 'onViewClicked'");
    target.mTvSignBad = finder.castView(view, R.id.tv_sign_bad, "field 'mTvSignBad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    view = finder.findRequiredView(source, R.id.tv_icon_sign, "field 'mTvIconSign'");
    target.mTvIconSign = finder.castView(view, R.id.tv_icon_sign, "field 'mTvIconSign'");
    // The loading overlay is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.loadingRl, "field 'mRlLoading'");
    target.mRlLoading = view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // Views bound only for clicks get no field; they are looked up, given a listener, and then
    // released.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_icon_good, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_omnibus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_remark, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_icon_general, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_icon_bad, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only field references are cleared. Listeners set in bind stay on the views until the views
   * themselves are discarded.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitleCount = null;
    target.mTvSignGood = null;
    target.mTvSignGeneral = null;
    target.mTvRemarkCount = null;
    target.mTvSignBad = null;
    target.mTvSign = null;
    target.mTvIconSign = null;
    target.mRlLoading = null;
    target.mRvList = null;
  }
}
