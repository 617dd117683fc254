/*
 * ButterKnife binder for FragmentActivity. bind looks up the title text, bottom view and title bar
 * by id and stores them in the activity's fields, and it routes debounced clicks on the back area
 * to backFun; unbind clears the three fields. findRequiredView throws when a required id is
 * missing from the layout.
 */
package com.bravatro.deepfashion.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class FragmentActivity$$ViewBinder<T extends FragmentActivity> implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
    target.mBottomView = (View) finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mFlTop = (View) finder.findRequiredView(source, R.id.fl_title, "field 'mFlTop'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'backFun'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backFun();
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.mTitleTv = null;
    target.mBottomView = null;
    target.mFlTop = null;
  }
}
