/*
 * Wires the feedback fragment's views from the inflated layout. It fills six fields and puts click
 * listeners on four of them, each forwarding to the matching handler on the fragment.
 * findRequiredView fails when an id is missing, and castView checks the cast to the field's
 * declared type, using the quoted description in its error. mFlAdd and mIvDelete are declared as
 * plain View, so they are stored without a cast.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEtReport = finder.castView((View) finder.findRequiredView(source, R.id.et_report, "field 'mEtReport'"), R.id.et_report, "field 'mEtReport'");
    view = (View) finder.findRequiredView(source, R.id.fl_add, "field 'mFlAdd' and method 'onMFlAddClicked'");
    target.mFlAdd = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on add or
    // confirm does not run its handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFlAddClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onMIvDeleteClicked'");
    target.mIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvDeleteClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onMIvPictureClicked'");
    // The same found view gets both the cast field and the click listener, so the lookup runs
    // once.
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPictureClicked();
      }
    });
    target.mFlPicture = finder.castView((View) finder.findRequiredView(source, R.id.fl_picture, "field 'mFlPicture'"), R.id.fl_picture, "field 'mFlPicture'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvConfirmClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field so the fragment holds no view references after unbind. The click
    // listeners stay attached to the views themselves.
    target.mEtReport = null;
    target.mFlAdd = null;
    target.mIvDelete = null;
    target.mIvPicture = null;
    target.mFlPicture = null;
    target.mTvConfirm = null;
  }
}
