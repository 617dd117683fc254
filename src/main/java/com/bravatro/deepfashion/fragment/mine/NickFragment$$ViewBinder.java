/*
 * Wires four NickFragment fields to their required views. Clicks on tv_confirm and fl_back are
 * routed to onViewClicked through DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind sets the four fields to null; fl_back has only a click listener and no field, so nothing
 * is cleared for it.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class NickFragment$$ViewBinder<T extends NickFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'mNickNameEt'");
    target.mNickNameEt = finder.castView(view, R.id.et_nickName, "field 'mNickNameEt'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitlte'");
    target.mTvTitlte = finder.castView(view, R.id.tv_title, "field 'mTvTitlte'");
    // The same view lookup serves both the mTvConfirm field and its click listener, so the
    // listener is attached to that button.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_count, "field 'mTvInputCount'");
    target.mTvInputCount = finder.castView(view, R.id.tv_input_count, "field 'mTvInputCount'");
    // fl_back is looked up only to attach the click listener and is never stored on the target.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNickNameEt = null;
    target.mTvTitlte = null;
    target.mTvConfirm = null;
    target.mTvInputCount = null;
  }
}
