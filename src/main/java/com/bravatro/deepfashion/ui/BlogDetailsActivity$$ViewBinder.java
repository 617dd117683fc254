/*
 * Connects BlogDetailsActivity's view fields and its click handler to the inflated layout. bind
 * looks up each id in source through the Finder, casts the view to the field's declared type and
 * stores it on target. Views that also take clicks get a DebouncingOnClickListener that forwards
 * to target.onViewClicked, which switches on the view id. Three ids are looked up only to attach a
 * listener and have no field. unbind clears the field references again, so bind must run before
 * the activity touches these fields and unbind after it stops using them.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.IconFontTextView;
import com.bravatro.widget.RecyclerViewHRv;
import com.style.MobileStyle.R;

/**
 * T is bounded by BlogDetailsActivity so the binder can write its package-private view fields and
 * call onViewClicked directly; every assignment here must name a field the activity declares with
 * a compatible type.
 */
public class BlogDetailsActivity$$ViewBinder<T extends BlogDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup and holds the view found on the line just above; each
    // listener block below is attached to that current value, so a lookup and its listener must
    // stay next to each other.
    View view;
    // findRequiredView throws when the id is absent from source, with the quoted description in
    // the message, so every id listed here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    // castView hands the view back typed as the target field; a layout view whose class does not
    // match the field's declared type fails with a cast error on this line rather than later in
    // the activity.
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.tv_id, "field 'mTvId'");
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar'");
    target.mCivAvatar = finder.castView(view, R.id.civ_avatar, "field 'mCivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_followed_count, "field 'mTvFollowedCount'");
    target.mTvFollowedCount = finder.castView(view, R.id.tv_followed_count, "field 'mTvFollowedCount'");
    view = finder.findRequiredView(source, R.id.tv_followed, "field 'mTvFollowed'");
    target.mTvFollowed = finder.castView(view, R.id.tv_followed, "field 'mTvFollowed'");
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'mTvFollowCount'");
    target.mTvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'mTvFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow'");
    target.mTvFollow = finder.castView(view, R.id.tv_follow, "field 'mTvFollow'");
    view = finder.findRequiredView(source, R.id.tv_subscribe_count, "field 'mTvSubscribeCount'");
    target.mTvSubscribeCount = finder.castView(view, R.id.tv_subscribe_count, "field 'mTvSubscribeCount'");
    view = finder.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe'");
    target.mTvSubscribe = finder.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'");
    // Descriptions that also name method 'onViewClicked' mark views that get both a field and a
    // click listener; the listener is set right after the cast.
    view = finder.findRequiredView(source, R.id.tv_unfollow_btn, "field 'mTvUnFollowBtn' and method 'onViewClicked'");
    target.mTvUnFollowBtn = finder.castView(view, R.id.tv_unfollow_btn, "field 'mTvUnFollowBtn'");
    // DebouncingOnClickListener runs doClick only while its enabled flag is set, clears the flag
    // and posts its re-enabling to the view; the flag is shared by all such listeners, so a quick
    // second tap on this or any other debounced view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binder calls the same target method with the clicked view; the
        // activity tells the sources apart by view.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unfollow_text, "field 'mTvUnFollowText'");
    target.mTvUnFollowText = finder.castView(view, R.id.tv_unfollow_text, "field 'mTvUnFollowText'");
    view = finder.findRequiredView(source, R.id.group_unfollow, "field 'mGroupUnFollow'");
    target.mGroupUnFollow = finder.castView(view, R.id.group_unfollow, "field 'mGroupUnFollow'");
    view = finder.findRequiredView(source, R.id.tv_follow_btn, "field 'mTvFollowBtn' and method 'onViewClicked'");
    target.mTvFollowBtn = finder.castView(view, R.id.tv_follow_btn, "field 'mTvFollowBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend_user, "field 'mTvRecommendUser'");
    target.mTvRecommendUser = finder.castView(view, R.id.tv_recommend_user, "field 'mTvRecommendUser'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.tv_recent, "field 'mTvRecent' and method 'onViewClicked'");
    target.mTvRecent = finder.castView(view, R.id.tv_recent, "field 'mTvRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'mTvHot' and method 'onViewClicked'");
    target.mTvHot = finder.castView(view, R.id.tv_hot, "field 'mTvHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subscribe_text, "field 'mTvSubscribeText' and method 'onViewClicked'");
    target.mTvSubscribeText = finder.castView(view, R.id.tv_subscribe_text, "field 'mTvSubscribeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.coordinator_Layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_Layout, "field 'mCoordinatorLayout'");
    // rvh_blog is bound to the RecyclerViewHRv field type, so the layout must declare that widget
    // class at this id, not a plain RecyclerView.
    view = finder.findRequiredView(source, R.id.rvh_blog, "field 'mRecyclerViewHRv'");
    target.mRecyclerViewHRv = finder.castView(view, R.id.rvh_blog, "field 'mRecyclerViewHRv'");
    // mViewAuthen is declared as a plain View, so no castView is needed and any view class at
    // view_authen is accepted.
    view = finder.findRequiredView(source, R.id.view_authen, "field 'mViewAuthen'");
    target.mViewAuthen = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_icon, "field 'mTvMoreIcon'");
    target.mTvMoreIcon = finder.castView(view, R.id.tv_more_icon, "field 'mTvMoreIcon'");
    view = finder.findRequiredView(source, R.id.tv_change_account, "field 'mTvChangeAccount' and method 'onViewClicked'");
    target.mTvChangeAccount = finder.castView(view, R.id.tv_change_account, "field 'mTvChangeAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_middle, "field 'mClMiddle'");
    target.mClMiddle = finder.castView(view, R.id.cl_middle, "field 'mClMiddle'");
    // The field name differs from the id; the description carries the field name so a missing-view
    // error points at mGpMian.
    view = finder.findRequiredView(source, R.id.group, "field 'mGpMian'");
    target.mGpMian = finder.castView(view, R.id.group, "field 'mGpMian'");
    view = finder.findRequiredView(source, R.id.rv_picture, "field 'mRecyclerViewImage'");
    target.mRecyclerViewImage = finder.castView(view, R.id.rv_picture, "field 'mRecyclerViewImage'");
    view = finder.findRequiredView(source, R.id.layout_batch, "field 'mRlBatchContent'");
    target.mRlBatchContent = finder.castView(view, R.id.layout_batch, "field 'mRlBatchContent'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.rv_omnibus, "field 'mRvOmnibus'");
    target.mRvOmnibus = finder.castView(view, R.id.rv_omnibus, "field 'mRvOmnibus'");
    view = finder.findRequiredView(source, R.id.tv_icon_down, "field 'mTvIconDown'");
    target.mTvIconDown = finder.castView(view, R.id.tv_icon_down, "field 'mTvIconDown'");
    view = finder.findRequiredView(source, R.id.tv_down, "field 'mTvDown'");
    target.mTvDown = finder.castView(view, R.id.tv_down, "field 'mTvDown'");
    view = finder.findRequiredView(source, R.id.tv_icon_add, "field 'mTvIconAdd'");
    target.mTvIconAdd = finder.castView(view, R.id.tv_icon_add, "field 'mTvIconAdd'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view = finder.findRequiredView(source, R.id.ll_down, "field 'mLlDown' and method 'onViewClicked'");
    target.mLlDown = finder.castView(view, R.id.ll_down, "field 'mLlDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onViewClicked'");
    target.mLlAdd = finder.castView(view, R.id.ll_add, "field 'mLlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_des, "field 'mLlDes'");
    target.mLlDes = finder.castView(view, R.id.ll_des, "field 'mLlDes'");
    // itv_back, tv_select and tv_close are looked up only for their listeners; the activity keeps
    // no field for them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.itv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled here; the click listeners set in bind stay on
   * their views and still reference target.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound; a field added to bind needs a matching line
    // here or the activity keeps that view reference after unbinding.
    target.mTvName = null;
    target.mTvId = null;
    target.mCivAvatar = null;
    target.mTvFollowedCount = null;
    target.mTvFollowed = null;
    target.mTvFollowCount = null;
    target.mTvFollow = null;
    target.mTvSubscribeCount = null;
    target.mTvSubscribe = null;
    target.mTvUnFollowBtn = null;
    target.mTvUnFollowText = null;
    target.mGroupUnFollow = null;
    target.mTvFollowBtn = null;
    target.mTvMore = null;
    target.mTvRecommendUser = null;
    target.mTvDes = null;
    target.mCollapsingToolbarLayout = null;
    target.mTvRecent = null;
    target.mTvHot = null;
    target.mTvSubscribeText = null;
    target.mAppBarLayout = null;
    target.mCoordinatorLayout = null;
    target.mRecyclerViewHRv = null;
    target.mViewAuthen = null;
    target.mTvTitle = null;
    target.mTvShare = null;
    target.mTvMoreIcon = null;
    target.mTvChangeAccount = null;
    target.mClMiddle = null;
    target.mGpMian = null;
    target.mRecyclerViewImage = null;
    target.mRlBatchContent = null;
    target.mTvConfirm = null;
    target.mTvCount = null;
    target.mRvOmnibus = null;
    target.mTvIconDown = null;
    target.mTvDown = null;
    target.mTvIconAdd = null;
    target.mTvAdd = null;
    target.mLlDown = null;
    target.mLlAdd = null;
    target.mLlDes = null;
  }
}
