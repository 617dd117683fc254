package com.bravatro.deepfashion.utils;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * App bar behaviour that stops the list's fling when the app bar is touched, so a fling that is
 * still running cannot pull the app bar back while the user drags it.
 */
public class HomeBehavior extends AppBarLayout.Behavior {

    private View scrollTarget;

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        scrollTarget = target;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && scrollTarget != null) {
            if (scrollTarget instanceof RecyclerView) {
                ((RecyclerView) scrollTarget).stopScroll();
            }
            ViewCompat.stopNestedScroll(scrollTarget, ViewCompat.TYPE_NON_TOUCH);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
