/*
 * Generated binder that fills LiveFragment's mLiveEt with the required et_nickName view from the
 * inflated layout when bind runs. Unbind clears that field again, so the fragment keeps no view
 * after it is released.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

// Generated code from Butter Knife. Do not modify!
public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'mLiveEt'");
    target.mLiveEt = finder.castView(view, R.id.et_nickName, "field 'mLiveEt'");
  }

  @Override public void unbind(T target) {
    target.mLiveEt = null;
  }
}
