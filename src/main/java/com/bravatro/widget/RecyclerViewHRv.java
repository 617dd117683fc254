/*
 * RecyclerView for use inside a scrollable parent that keeps mostly horizontal gestures for
 * itself. Once setNestParent supplies the parent, each ACTION_DOWN records the touch point and
 * each ACTION_MOVE measures the distance from it. The parent may intercept only when vertical
 * travel passes the touch slop and exceeds horizontal travel; otherwise it is told not to
 * intercept. Without a parent, both overrides just defer to RecyclerView.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerViewHRv extends RecyclerView {

    private final int mTouchSlop;//系统滑动最小距离
    private float lastDownY;
    private float lastDownX;
    /**
     * The view whose interception is toggled; null disables all of this view's own touch handling.
     */
    private ViewGroup parent;

    public RecyclerViewHRv(Context context) {
        this(context, null);
    }

    public RecyclerViewHRv(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHRv(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNestParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (parent != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDownY = e.getY();
                    lastDownX = e.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curY = e.getY();
                    float curX = e.getX();
                    float distanceX = Math.abs(curX - lastDownX);
                    float distanceY = Math.abs(curY - lastDownY);
                    // Example: slop 16, dx 5, dy 30 lets the parent take the gesture. dx 40, dy
                    // 30, or any move within the slop, keeps it blocked.
                    if (distanceY > mTouchSlop && distanceY > distanceX) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
        }
        // The normal RecyclerView decision still applies after the parent's permission has been
        // set.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Repeats the interception check for events delivered straight to onTouchEvent, where
        // onInterceptTouchEvent may not be consulted once this view is handling the gesture.
        if (parent != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDownY = e.getY();
                    lastDownX = e.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curY = e.getY();
                    float curX = e.getX();
                    float distanceX = Math.abs(curX - lastDownX);
                    float distanceY = Math.abs(curY - lastDownY);
                    if (distanceY > mTouchSlop && distanceY > distanceX) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }
}
