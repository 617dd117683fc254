/*
 * Builds its own picture list and adds it as the frame's content, with the classic header as both
 * header view and UI handler. A pull starts only when the network is up, both pull flags are true
 * and the list is at its top. When XY detection is on, each touch gesture resets canPull and sets
 * it again from the gesture's direction before the frame handles the event.
 */
package com.bravatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.request.NetworkUtils;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh frame around its own picture list (getRecyclerView), with the app's header.
 * A pull that starts at the top of the list calls the OnRefreshCallback; refreshComplete,
 * finishRefresh and stopRefresh all close the header again.
 */
public class PullToRefresh extends PtrFrameLayout {

    private final RecyclerViewImage recyclerView;
    private final int touchSlop;
    private boolean canPull = true;
    private boolean needDetectCanPull = true;
    /**
     * When set, each gesture decides canPull from its direction: mostly vertical allows a pull,
     * mostly horizontal (e.g. a swipe on a nested horizontal list) does not.
     */
    private boolean needDetectXY = false;
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;
    private OnRefreshCallback onRefreshCallback;

    public PullToRefresh(Context context) {
        this(context, null);
    }

    public PullToRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is the margin by which vertical travel must beat horizontal travel before a
        // pull is allowed.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerViewImage(context);
        addView(recyclerView);
        // The list is created here rather than inflated, so it is assigned directly as the content
        // the frame moves and tests for pullability.
        mContent = recyclerView;
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull's progress and update its
        // own display.
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Without a network the pull is refused outright, whatever the flags say.
                if (!NetworkUtils.isNetworkAvailable(RhApp.getInstance())) {
                    return false;
                }
                // Either flag set false blocks the pull. The library check is true only when the
                // list cannot scroll further up.
                return canPull && needDetectCanPull
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshCallback != null) {
                    onRefreshCallback.onRefresh();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needDetectXY) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    totalDx = 0;
                    totalDy = 0;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    // Each gesture starts unable to pull, which overwrites any setCanPull value
                    // while detection is on.
                    canPull = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    totalDx += Math.abs(ev.getX() - lastX);
                    totalDy += Math.abs(ev.getY() - lastY);
                    lastX = ev.getX();
                    lastY = ev.getY();
                    // Travel is summed as absolute steps, so back-and-forth motion counts in full.
                    // For example, with a slop of 24 and 10 px sideways, 40 px down allows a pull
                    // (40 > 34), but 30 px down does not.
                    canPull = totalDy > totalDx + touchSlop;
                    break;
            }
        }
        // The flags are updated before the frame handles this same event, so its pull check sees
        // them.
        return super.dispatchTouchEvent(ev);
    }

    public RecyclerViewImage getRecyclerView() {
        return recyclerView;
    }

    /**
     * Starts a refresh shortly after the first layout, as if the user had pulled.
     */
    public void setFirstAutoRefresh() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 50);
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void stopRefresh() {
        refreshComplete();
    }

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    public void setNeedDetectCanPull(boolean needDetectCanPull) {
        this.needDetectCanPull = needDetectCanPull;
    }

    public void setNeedDetectXY(boolean needDetectXY) {
        this.needDetectXY = needDetectXY;
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
        this.onRefreshCallback = onRefreshCallback;
    }

    public interface OnRefreshCallback {
        void onRefresh();
    }
}
