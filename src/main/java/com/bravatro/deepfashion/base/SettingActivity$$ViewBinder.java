/*
 * ButterKnife binder for SettingActivity. bind finds the title text, bottom view and title bar by
 * id, assigns them to the activity's fields and routes debounced clicks on the back area to
 * backFun; unbind sets the three fields back to null. findRequiredView throws if any id is absent
 * from the inflated layout.
 */
package com.bravatro.deepfashion.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
    target.mBottomView = (View) finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mFlTitle = (View) finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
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
    target.mFlTitle = null;
  }
}
