/*
 * Finds the agreement text view, fails if it is absent, and stores it in mAgreeTv. Unbind sets the
 * field back to null so the fragment drops the view.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class AgreeInfoFragment$$ViewBinder<T extends AgreeInfoFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mAgreeTv'");
    target.mAgreeTv = finder.castView(view, R.id.tv_agreement, "field 'mAgreeTv'");
  }

  @Override public void unbind(T target) {
    target.mAgreeTv = null;
  }
}
