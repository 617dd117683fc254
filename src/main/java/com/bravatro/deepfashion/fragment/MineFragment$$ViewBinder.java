/*
 * Wires MineFragment's layout views to its fields and click handlers for ButterKnife. bind walks
 * the ids in a fixed order. For each id it finds the view under source, casts it to the field's
 * type and stores it on target. For eleven ids it also sets a debouncing listener that forwards
 * the click to target.onViewClicked, and five of those ids have no field and are looked up only
 * for the listener. unbind clears the twenty view fields that bind set.
 */
package com.bravatro.deepfashion.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FolderTextView;
import com.bravatro.widget.IconFontTextView;
import com.style.MobileStyle.R;

/**
 * T is bounded by MineFragment, so the same binder fills the fields of a MineFragment or of any
 * subclass passed as target.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing under source, or its view has the wrong type,
   * ButterKnife's Finder throws an error carrying the quoted description, such as "field
   * 'mHomeTl'". The exception leaves bind at that id, so later fields and listeners stay unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mHomeTl = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl_home, "field 'mHomeTl'"), R.id.tl_home, "field 'mHomeTl'");
    target.mHomeVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_home, "field 'mHomeVp'"), R.id.vp_home, "field 'mHomeVp'");
    // Reused for each id that needs both a field and a listener, so the view is found once and the
    // same instance is cast and given the listener.
    View view;
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.cv_m_head, "field 'mHeadCv' and method 'onViewClicked'");
    target.mHeadCv = (CircleImageView) finder.castView(view, R.id.cv_m_head, "field 'mHeadCv'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled and passes the others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked, which tells the sources apart by v.getId().
        // A new clickable id therefore needs a case in that switch as well as a listener here.
        target.onViewClicked(v);
      }
    });
    target.mNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'mNameTv'"), R.id.tv_nickname, "field 'mNameTv'");
    target.mCityTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'mCityTv'"), R.id.tv_city, "field 'mCityTv'");
    target.mAppBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'"), R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mClUserInfo = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_user_info, "field 'mClUserInfo'"), R.id.cl_user_info, "field 'mClUserInfo'");
    target.mCtlToolbarContent = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCtlToolbarContent'"), R.id.collapsingToolbarLayout, "field 'mCtlToolbarContent'");
    target.mIvBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'"), R.id.iv_bg, "field 'mIvBg'");
    view = finder.findRequiredView(source, R.id.view_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = (IconFontTextView) finder.castView(view, R.id.view_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSetting = (IconFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting'"), R.id.iv_setting, "field 'mIvSetting'");
    view = finder.findRequiredView(source, R.id.fab_more, "field 'mFabMore' and method 'onViewClicked'");
    target.mFabMore = (FloatingActionButton) finder.castView(view, R.id.fab_more, "field 'mFabMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mGpMore is a ConstraintLayout Group, so MineFragment can show or hide all the menu views it
    // references with one visibility change.
    target.mGpMore = (Group) finder.castView((View) finder.findRequiredView(source, R.id.gp_mine_more, "field 'mGpMore'"), R.id.gp_mine_more, "field 'mGpMore'");
    view = finder.findRequiredView(source, R.id.tv_new_omnibus, "field 'mTvNewOmnibus' and method 'onViewClicked'");
    target.mTvNewOmnibus = (TextView) finder.castView(view, R.id.tv_new_omnibus, "field 'mTvNewOmnibus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_picture, "field 'mTvUploadPicture' and method 'onViewClicked'");
    target.mTvUploadPicture = (TextView) finder.castView(view, R.id.tv_upload_picture, "field 'mTvUploadPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_blog, "field 'mTvNewBlog' and method 'onViewClicked'");
    target.mTvNewBlog = (TextView) finder.castView(view, R.id.tv_new_blog, "field 'mTvNewBlog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDes = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_des, "field 'mLlDes'"), R.id.ll_des, "field 'mLlDes'");
    target.mTvDes = (FolderTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'"), R.id.tv_des, "field 'mTvDes'");
    // From here on, the ids get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.fl_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_ins, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_more_bg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ins, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the twenty fields set in bind, so target stops holding those views. The click
   * listeners are left on the views, and each still references target.
   */
  @Override
  public void unbind(T target) {
    target.mHomeTl = null;
    target.mHomeVp = null;
    target.mHeadCv = null;
    target.mNameTv = null;
    target.mCityTv = null;
    target.mAppBarLayout = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mClUserInfo = null;
    target.mCtlToolbarContent = null;
    target.mIvBg = null;
    target.mTvSearch = null;
    target.mIvSetting = null;
    target.mFabMore = null;
    target.mGpMore = null;
    target.mTvNewOmnibus = null;
    target.mTvUploadPicture = null;
    target.mTvNewBlog = null;
    target.mLlDes = null;
    target.mTvDes = null;
  }
}
