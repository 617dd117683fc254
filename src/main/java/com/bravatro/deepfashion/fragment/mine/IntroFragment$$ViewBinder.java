/*
 * Connects an IntroFragment to its layout. bind finds the intro editor and the count, title and
 * confirm views by id in source and casts them into fields. It then routes clicks on tv_confirm
 * and fl_back to the same onViewClicked(View), which tells them apart by id. unbind clears the
 * four fields but not the listeners.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class IntroFragment$$ViewBinder<T extends IntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_intro, "field 'mInfoEt'");
    target.mInfoEt = finder.castView(view, R.id.et_intro, "field 'mInfoEt'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    // The confirm view gets both a field and a listener from the single lookup above, and the
    // debouncing listener drops rapid repeat clicks so that a double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInfoEt = null;
    target.mTvCount = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
  }
}
