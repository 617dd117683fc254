/*
 * Generated ButterKnife binder for BindFragment. bind looks up the four value TextViews and
 * assigns them to the fragment's fields. It also looks up the four clickable rows and wires each
 * one to its matching click method through a debouncing listener. unbind clears only the four
 * TextView fields, so the click listeners stay attached to their views.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class BindFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.BindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes binding throw instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'mTvBindPhone'");
    target.mTvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'mTvBindPhone'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat'");
    target.mTvWechat = finder.castView(view, R.id.tv_wechat, "field 'mTvWechat'");
    view = finder.findRequiredView(source, R.id.tv_ins, "field 'mTvIns'");
    target.mTvIns = finder.castView(view, R.id.tv_ins, "field 'mTvIns'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    // DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
    // fast double tap calls the target method only once.
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'clickPhone'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_password, "method 'clickPassword'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ins, "method 'clickIns'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickIns();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'clickWechat'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickWechat();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTvBindPhone = null;
    target.mTvWechat = null;
    target.mTvIns = null;
    target.mTvPassword = null;
  }
}
