/*
 * Connects an OmnibusDetailActivity to its inflated layout for ButterKnife. bind runs once per
 * inflation. For each resource id it fetches the required view from source through the Finder,
 * casts it to the declared type of the matching field and stores it on target. For sixteen of
 * those views it also installs a click listener that sends every tap into the single
 * target.onViewClicked(View) method, which tells the views apart by id. unbind later sets all 36
 * bound fields back to null, so the two methods must list the same fields.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FolderTextView;
import com.bravatro.widget.IconFontTextView;
import com.bravatro.widget.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.style.MobileStyle.R;

/**
 * The generic bound lets one binder serve OmnibusDetailActivity and any subclass. The binder
 * writes the activity's package-private fields directly, so it has to stay in the activity's
 * package.
 */
public class OmnibusDetailActivity$$ViewBinder<T extends OmnibusDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, so a layout without one of these ids makes ButterKnife
     * fail the bind with an exception naming the quoted field, rather than leaving a null field
     * behind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, so in the clickable blocks the listener must be
        // attached before the next lookup reassigns view.
        View view;
        // The description string only feeds ButterKnife's error message. The same id is passed
        // again to castView so that a type mismatch is reported against the right view.
        view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
        target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mViewLine = finder.castView(view, R.id.view_line, "field 'mViewLine'");
        view = (View) finder.findRequiredView(source, R.id.cl_middle, "field 'mClMiddle'");
        target.mClMiddle = finder.castView(view, R.id.cl_middle, "field 'mClMiddle'");
        view = (View) finder.findRequiredView(source, R.id.topView, "field 'mTopView'");
        target.mTopView = finder.castView(view, R.id.topView, "field 'mTopView'");
        view = (View) finder.findRequiredView(source, R.id.nsv_list, "field 'mNsvList'");
        target.mNsvList = finder.castView(view, R.id.nsv_list, "field 'mNsvList'");
        view = (View) finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
        target.mTvOmnibusName = finder.castView(view, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
        view = (View) finder.findRequiredView(source, R.id.fl_hot_tag, "field 'mFlHotTag'");
        target.mFlHotTag = finder.castView(view, R.id.fl_hot_tag, "field 'mFlHotTag'");
        // The description names both the field and onViewClicked because this id is also a click
        // target, so a failed lookup reports both bindings.
        view = (View) finder.findRequiredView(source, R.id.im_user_photo, "field 'mImUserPhoto' and method 'onViewClicked'");
        target.mImUserPhoto = finder.castView(view, R.id.im_user_photo, "field 'mImUserPhoto'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has been released on the main thread, so a fast double tap reaches onViewClicked
        // once. target is final so the anonymous class can hold it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The photo and the name fall into the same branch of onViewClicked, so both open the
        // creator's profile.
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_invite_count, "field 'mTvInviteCount' and method 'onViewClicked'");
        target.mTvInviteCount = finder.castView(view, R.id.tv_invite_count, "field 'mTvInviteCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_right_back, "field 'mIvRightBack' and method 'onViewClicked'");
        target.mIvRightBack = finder.castView(view, R.id.iv_right_back, "field 'mIvRightBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The collect count and view count get no listener; the activity hides mTvCollectCount
        // right after it starts loading.
        view = (View) finder.findRequiredView(source, R.id.tv_collect_count, "field 'mTvCollectCount'");
        target.mTvCollectCount = finder.castView(view, R.id.tv_collect_count, "field 'mTvCollectCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_view_count, "field 'mTvViewCount'");
        target.mTvViewCount = finder.castView(view, R.id.tv_view_count, "field 'mTvViewCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_collected, "field 'mTvCollected' and method 'onViewClicked'");
        target.mTvCollected = finder.castView(view, R.id.tv_collected, "field 'mTvCollected'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_not_collect, "field 'mTvNotCollect' and method 'onViewClicked'");
        target.mTvNotCollect = finder.castView(view, R.id.tv_not_collect, "field 'mTvNotCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_more, "field 'mFlMore'");
        target.mFlMore = finder.castView(view, R.id.fl_more, "field 'mFlMore'");
        view = (View) finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
        target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
        view = (View) finder.findRequiredView(source, R.id.tv_recent, "field 'mTvRecent' and method 'onViewClicked'");
        target.mTvRecent = finder.castView(view, R.id.tv_recent, "field 'mTvRecent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_hot, "field 'mTvHot' and method 'onViewClicked'");
        target.mTvHot = finder.castView(view, R.id.tv_hot, "field 'mTvHot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRvList and mSrlRefresh carry no listener here; the activity sets their layout manager,
        // adapter and load-more callback itself.
        view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = (View) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
        target.mSrlRefresh = finder.castView(view, R.id.srl_refresh, "field 'mSrlRefresh'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
        target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
        target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_recent_out, "field 'mTvRecentOut' and method 'onViewClicked'");
        target.mTvRecentOut = finder.castView(view, R.id.tv_recent_out, "field 'mTvRecentOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_hot_out, "field 'mTvHotOut' and method 'onViewClicked'");
        target.mTvHotOut = finder.castView(view, R.id.tv_hot_out, "field 'mTvHotOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cl_fab is stored in a field named mFloatingActionButton and is cast to ConstraintLayout,
        // the field's declared type. castView follows the field type, not the name.
        view = (View) finder.findRequiredView(source, R.id.cl_fab, "field 'mFloatingActionButton' and method 'onViewClicked'");
        target.mFloatingActionButton = finder.castView(view, R.id.cl_fab, "field 'mFloatingActionButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_select_out, "field 'mTvSelectOut' and method 'onViewClicked'");
        target.mTvSelectOut = finder.castView(view, R.id.tv_select_out, "field 'mTvSelectOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cl_middle_out, "field 'mClMiddleOut'");
        target.mClMiddleOut = finder.castView(view, R.id.cl_middle_out, "field 'mClMiddleOut'");
        view = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLine = finder.castView(view, R.id.line, "field 'mLine'");
        // mTvSelect and mTvSelectOut reach the same onViewClicked branch, which opens batch
        // selection with the loaded pictures.
        view = (View) finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'");
        target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These last five views are the upload button's state indicators, which the activity's
        // updateUploadState shows and hides; none of them gets a listener here.
        view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
        target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
        view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
        target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
        view = (View) finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
        target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
        view = (View) finder.findRequiredView(source, R.id.tv_icon_try, "field 'mTvIconTry'");
        target.mTvIconTry = finder.castView(view, R.id.tv_icon_try, "field 'mTvIconTry'");
        view = (View) finder.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry'");
        target.mTvRetry = finder.castView(view, R.id.tv_retry, "field 'mTvRetry'");
    }

    /**
     * Clears the same fields bind set, in the same order, so the activity stops holding its views.
     * The click listeners stay attached to the views and are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mIvBg = null;
        target.mViewLine = null;
        target.mClMiddle = null;
        target.mTopView = null;
        target.mNsvList = null;
        target.mTvOmnibusName = null;
        target.mFlHotTag = null;
        target.mImUserPhoto = null;
        target.mTvUserName = null;
        target.mTvInviteCount = null;
        target.mIvRightBack = null;
        target.mTvCollectCount = null;
        target.mTvViewCount = null;
        target.mTvCollected = null;
        target.mTvNotCollect = null;
        target.mFlMore = null;
        target.mTvDes = null;
        target.mTvRecent = null;
        target.mTvHot = null;
        target.mRvList = null;
        target.mSrlRefresh = null;
        target.mTvShare = null;
        target.mTvMore = null;
        target.mTvBack = null;
        target.mTvRecentOut = null;
        target.mTvHotOut = null;
        target.mFloatingActionButton = null;
        target.mTvSelectOut = null;
        target.mClMiddleOut = null;
        target.mLine = null;
        target.mTvSelect = null;
        target.mIvAdd = null;
        target.mTvNumber = null;
        target.mIvLoading = null;
        target.mTvIconTry = null;
        target.mTvRetry = null;
    }
}
