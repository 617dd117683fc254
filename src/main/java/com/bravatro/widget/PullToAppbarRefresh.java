/*
 * Inflates a pull-to-refresh frame wrapping a collapsing app bar and image lists, and exposes the
 * inner views through getters. Refresh is allowed only when the network is up, both canPull and
 * needDetectCanPull are true, and the content is at its top. With needDetectXY on,
 * dispatchTouchEvent recomputes canPull on every event before children see it. A separate touch
 * listener on the coordinator reports one up or down swipe per gesture once setPullUpDetector has
 * been called. Callers start refreshes with setFirstAutoRefresh and must end each with
 * completeRefresh.
 */
package com.bravatro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.base.RhApp;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import com.style.MobileStyle.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PullToAppbarRefresh extends LinearLayout implements View.OnTouchListener {

    TextView mTvTitle, tvStatic;
    PtrFrameLayout ptrLayout;
    CoordinatorLayout mCoordinatorLayout;
    AppBarLayout mAppBarLayout;
    TextView mTvCount;
    RecyclerViewHRv rvShow;
    LinearLayout llHeaderShow;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    TextView tvSeason, tvArea, tvCategory, mTvRecent;
    ImageView ivSeason, ivArea, ivCategory, ivRecent;
    ConstraintLayout clTitle;
    RecyclerViewImage rvPicture;
    /**
     * 是否需要检测滑动方向
     */
    public boolean needDetectXY = false;
    /**
     * Caller-controlled gate; checkCanDoRefresh needs it and canPull to both be true.
     */
    private boolean needDetectCanPull = true;

    /**
     * Set through setCanPull, but overwritten on every touch event while needDetectXY is true.
     */
    private boolean canPull = true;
    private UIChangeCallback uiChangeCallback;
    private RefreshCallback refreshCallback;
    /**
     * Running sums of absolute finger movement since the last ACTION_DOWN, used to judge whether a
     * gesture is mostly vertical.
     */
    private float totalDy;
    private float totalDx;
    private float lastX;
    private float lastY;

    public PullToAppbarRefresh(Context context) {
        this(context, null);
    }

    public PullToAppbarRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToAppbarRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout directly, so all the lookups below
        // search this view's own hierarchy.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_app_bar_to_refresh, this);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        tvStatic = rootView.findViewById(R.id.tv_static);
        ptrLayout = rootView.findViewById(R.id.basePtr);
        mCoordinatorLayout = rootView.findViewById(R.id.coordinator_Layout);
        mAppBarLayout = rootView.findViewById(R.id.app_bar_layout);
        mTvCount = rootView.findViewById(R.id.tv_count);
        rvShow = (RecyclerViewHRv) rootView.findViewById(R.id.rv_show);
        llHeaderShow = rootView.findViewById(R.id.ll_header_show);
        mCollapsingToolbarLayout = rootView.findViewById(R.id.collapsingToolbarLayout);
        tvSeason = rootView.findViewById(R.id.tv_season);
        tvArea = rootView.findViewById(R.id.tv_area);
        tvCategory = rootView.findViewById(R.id.tv_category);
        mTvRecent = rootView.findViewById(R.id.tv_recent);
        ivSeason = rootView.findViewById(R.id.iv_season);
        ivArea = rootView.findViewById(R.id.iv_area);
        ivCategory = rootView.findViewById(R.id.iv_category);
        ivRecent = rootView.findViewById(R.id.iv_recent);
        rvPicture = (RecyclerViewImage) rootView.findViewById(R.id.rv_picture);
        clTitle = rootView.findViewById(R.id.cl);

        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getContext());
        ptrLayout.setHeaderView(ptrClassicDefaultHeader);
        // The header is both the visible header view and a UI handler, so it follows the pull and
        // refresh states.
        ptrLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        ptrLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // With no network the pull never turns into a refresh, whatever the touch state.
                if (!NetworkUtils.isNetworkAvailable(RhApp.getInstance())) {
                    return false;
                }
                if (canPull && needDetectCanPull) {
                    // Even when allowed, the library still refuses if the content can scroll
                    // further up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The frame stays in the refreshing state until completeRefresh is called,
                // typically when the caller's load finishes.
                if (refreshCallback != null) {
                    refreshCallback.onRefresh();
                }
            }
        });

    }


    public CoordinatorLayout getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    public RecyclerViewImage getRecyclerViewImage() {
        return rvPicture;
    }

    public RecyclerViewHRv getRecyclerViewHRv() {
        return rvShow;
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvStatic() {
        return tvStatic;
    }

    public TextView getTvCount() {
        return mTvCount;
    }

    public RecyclerViewHRv getRvShow() {
        return rvShow;
    }

    public LinearLayout getLlHeaderShow() {
        return llHeaderShow;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return mCollapsingToolbarLayout;
    }

    public TextView getTvSeason() {
        return tvSeason;
    }

    public ImageView getIvSeason() {
        return ivSeason;
    }

    public TextView getTvCategory() {
        return tvCategory;
    }

    public ImageView getIvCategory() {
        return ivCategory;
    }

    public TextView getTvArea() {
        return tvArea;
    }

    public ImageView getIvArea() {
        return ivArea;
    }

    public TextView getTvRecent() {
        return mTvRecent;
    }

    public ImageView getIvRecent() {
        return ivRecent;
    }

    public RecyclerViewImage getRvPicture() {
        return rvPicture;
    }

    public ConstraintLayout getClTitle() {
        return clTitle;
    }

    public void setClTitle(ConstraintLayout clTitle) {
        this.clTitle = clTitle;
    }

    /**
     * 第一次进入时，自动开始刷新
     */
    public void setFirstAutoRefresh() {
        //auto refresh
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 50 ms later on the view's queue rather than run inside the caller.
                ptrLayout.autoRefresh();
            }
        }, 50);
    }

    public void completeRefresh() {
        // Null only if inflation failed, since initViews assigns it in the constructor.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
    }

    /**
     * Raw screen Y of the swipe's starting point; 0 means not yet recorded, so a touch at raw Y 0
     * also counts as unset.
     */
    private float downRawY;
    /**
     * Stays 0 until setPullUpDetector runs; that also turns dispatchTouchEvent's 2 * touchSlop
     * margin into 0.
     */
    private float touchSlop;
    public boolean isNeedDetectXY() {
        return needDetectXY;
    }
    public void setNeedDetectXY(boolean needDetectXY) {
        this.needDetectXY = needDetectXY;
    }


    private PullUpListener pullUpListener;

    public interface PullUpListener {
        void onSwipe(boolean isPullUp);
    }

    public void setPullUpDetector(PullUpListener pullUpListener) {
        this.pullUpListener = pullUpListener;
        touchSlop = ViewConfiguration.get(RhApp.getInstance()).getScaledTouchSlop();
        // onTouch only starts receiving events once this listener is attached to the coordinator.
        mCoordinatorLayout.setOnTouchListener(this);
    }

    /**
     * Limits each gesture to one onSwipe call; UP or CANCEL clears it.
     */
    private boolean pullTriggered;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here lets the next gesture record a fresh start point on its first
                // move.
                pullTriggered = false;
                downRawY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullUpListener != null) {
                    if (pullTriggered) {
                        return false;
                    }
                    float eventRawY = event.getRawY();

                    // Positive when the finger has moved down the screen since the recorded start.
                    float deltaY = eventRawY - downRawY;

                    // Example: touchSlop 16, start 500, now 480 gives deltaY -20, so onSwipe(true)
                    // is reported as a pull up. The first move only records the start, because
                    // downRawY is still 0.
                    if (Math.abs(deltaY) > touchSlop && downRawY > 0) {
                        if (deltaY > 0) {
                            pullUpListener.onSwipe(false);
                            downRawY = 0;
                            pullTriggered = true;
                            // Returning true consumes this single move; later moves in the gesture
                            // return false at the pullTriggered check.
                            return true;
                        } else {
                            pullUpListener.onSwipe(true);
                            downRawY = 0;
                            pullTriggered = true;
                            return true;
                        }
                    }
                    if (downRawY == 0) {
                        downRawY = eventRawY;
                    }
                }
                break;
        }
        return false;
    }


    public void setNeedDetectCanPull(boolean needDetect) {
        needDetectCanPull = needDetect;
    }

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 根据累计的横向/纵向滑动距离判断是否允许下拉刷新
        if (isNeedDetectXY()) {
            // Cleared on every event, so DOWN, UP and other non-move events leave refresh
            // disallowed until a move proves otherwise.
            canPull = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    totalDy = 0;
                    totalDx = 0;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    float currentY = ev.getY();

                    // Absolute values make back-and-forth jitter add up instead of cancelling out.
                    totalDx += Math.abs(currentX - lastX);
                    totalDy += Math.abs(currentY - lastY);

                    lastX = currentX;
                    lastY = currentY;

                    if (totalDx == totalDy) {
                        canPull = false;
                    }

                    // Horizontal movement that is equal or larger blocks the pull. Between these
                    // bounds canPull stays false from the reset above.
                    if (totalDx > totalDy) {
                        canPull = false;
                    } else if (totalDy > totalDx + 2 * touchSlop) {
                        // Example: touchSlop 16, dx 10, dy 50 gives 50 > 10 + 32, so the pull is
                        // allowed.
                        canPull = true;
                    }

                    if (mCollapsingToolbarLayout.getVisibility() == GONE) {
                        if (mCollapsingToolbarLayout.getVisibility() == GONE) {
                            // With the collapsing toolbar hidden, this replaces the direction
                            // result: pulling is allowed exactly when the picture list is scrolled
                            // to its top.
                            if (!rvPicture.canScrollVertically(-1)) {
                                canPull = true;
                            } else {
                                canPull = false;
                            }
                        }
                    } else {
                        int mAppBarMaxVerticalOffset = mAppBarLayout.getTotalScrollRange();
                    }
                    break;
            }
        }
        // Always passes the event on, so children and the refresh frame get every touch; this
        // method only updates canPull.
        return super.dispatchTouchEvent(ev);
    }


    public void setOnUIChangeCallback(UIChangeCallback uiChangeCallback) {
        this.uiChangeCallback = uiChangeCallback;
    }

    public interface UIChangeCallback {
    }

    public void setOnRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public interface RefreshCallback {
        public void onRefresh();
    }
}
