/*
 * Binds the other-user profile screen to its activity. bind fetches each required view by id from
 * the source and casts fifteen of them into the activity's fields: the tab strip, the pager, the
 * header texts and avatar, the app bar, the toolbar parts and the gp_ins group. It then gives four
 * more views debounced listeners that all forward to the same onViewClicked, which tells them
 * apart by id. unbind nulls the fifteen fields in the same order. The four click-only views have
 * no field, so unbind skips them.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

public class OtherUserActivity$$ViewBinder<T extends OtherUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here must exist in the inflated layout, because findRequiredView fails for an
    // absent id; the text argument names the binding in that error.
    view = finder.findRequiredView(source, R.id.tl_home, "field 'mHomeTl'");
    target.mHomeTl = finder.castView(view, R.id.tl_home, "field 'mHomeTl'");
    view = finder.findRequiredView(source, R.id.vp_home, "field 'mHomeVp'");
    target.mHomeVp = finder.castView(view, R.id.vp_home, "field 'mHomeVp'");
    view = finder.findRequiredView(source, R.id.cv_m_head, "field 'mHeadCv'");
    target.mHeadCv = finder.castView(view, R.id.cv_m_head, "field 'mHeadCv'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.tv_nickname, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntro'");
    target.mTvIntro = finder.castView(view, R.id.tv_introduction, "field 'mTvIntro'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.tv_city, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // castView uses the field's declared type, TextView in the activity, so the view under iv_more
    // must be one.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = finder.findRequiredView(source, R.id.cl_user_info, "field 'mClUserInfo'");
    target.mClUserInfo = finder.castView(view, R.id.cl_user_info, "field 'mClUserInfo'");
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCtlToolbarContent'");
    target.mCtlToolbarContent = finder.castView(view, R.id.collapsingToolbarLayout, "field 'mCtlToolbarContent'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    // gp_ins is a constraint-layout Group, so the activity can show or hide all its member views
    // with one visibility call.
    view = finder.findRequiredView(source, R.id.gp_ins, "field 'mGpInsButton'");
    target.mGpInsButton = finder.castView(view, R.id.gp_ins, "field 'mGpInsButton'");
    // These four ids are click-only. The debouncing listener filters rapid repeat taps before
    // calling onViewClicked, which switches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_icon_ins, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ins, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mHomeTl = null;
    target.mHomeVp = null;
    target.mHeadCv = null;
    target.mNameTv = null;
    target.mTvIntro = null;
    target.mCityTv = null;
    target.mAppBarLayout = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mIvMore = null;
    target.mClUserInfo = null;
    target.mCtlToolbarContent = null;
    target.mIvBg = null;
    target.mTvBack = null;
    target.mGpInsButton = null;
  }
}
