/*
 * Wires the views of SetPsdFragment's layout into its fields for ButterKnife: bind finds each
 * required view by id, casts it to the field's type and stores it on the target, and unbind clears
 * the same four fields. bind must run before the fragment touches those fields, and only the next
 * button gets a click handler.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class SetPsdFragment$$ViewBinder<T extends SetPsdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_psd, "field 'mPsdEt'");
    target.mPsdEt = finder.castView(view, R.id.et_psd, "field 'mPsdEt'");
    view = finder.findRequiredView(source, R.id.fl_info, "field 'mInfoFl'");
    target.mInfoFl = finder.castView(view, R.id.fl_info, "field 'mInfoFl'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'");
    target.mInfoTv = finder.castView(view, R.id.tv_info, "field 'mInfoTv'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextAct'");
    target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
    // A debounced click on the next button routes to the fragment's toNextAct, the same method the
    // fragment marks with OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextAct();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPsdEt = null;
    target.mInfoFl = null;
    target.mInfoTv = null;
    target.mNextTv = null;
  }
}
