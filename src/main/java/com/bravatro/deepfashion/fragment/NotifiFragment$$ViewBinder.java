package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the two list tabs and the three red dots; clicks on tv_remark, tv_dynamic and
 * tv_notification go to onViewClicked.
 */
public class NotifiFragment$$ViewBinder<T extends NotifiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onViewClicked'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'mTvDynamic' and method 'onViewClicked'");
    target.mTvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'mTvDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notification, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewTipRemark = finder.findRequiredView(source, R.id.view_tip_remark, "field 'mViewTipRemark'");
    target.mViewTipDynamic = finder.findRequiredView(source, R.id.view_tip_dynamic, "field 'mViewTipDynamic'");
    target.mViewTip = finder.findRequiredView(source, R.id.view_tip, "field 'mViewTip'");
  }

  @Override
  public void unbind(T target) {
    target.mTvRemark = null;
    target.mTvDynamic = null;
    target.mViewTipRemark = null;
    target.mViewTipDynamic = null;
    target.mViewTip = null;
  }
}
