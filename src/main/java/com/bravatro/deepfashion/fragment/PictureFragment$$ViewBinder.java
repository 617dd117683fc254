/*
 * Binds PictureFragment's views with ButterKnife. bind finds the ptr_find_picture view in the
 * source, casts it to the field's type and assigns it to mPtrFindPicture, failing if the view is
 * absent or mismatched. unbind clears that field.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.widget.FindPicturePullToRefresh;
import com.style.MobileStyle.R;

public class PictureFragment$$ViewBinder<T extends PictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_find_picture, "field 'mPtrFindPicture'");
    target.mPtrFindPicture = finder.castView(view, R.id.ptr_find_picture, "field 'mPtrFindPicture'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFindPicture = null;
  }
}
