/*
 * Subclasses ViewPager to report which way the user dragged once the pager begins settling. Both
 * constructors install the inner page-change listener. Scroll-state changes set the dragging flag,
 * and successive pixel offsets during a drag set moveLeft or moveRight. On state 2 the listener
 * hands those flags to the optional ChangeViewCallback, then clears them; page selections are
 * forwarded unchanged through the same callback.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager{
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean dragging = false;
    /**
     * Holds the previous positionOffsetPixels, not a page index; starting at -1 means a first
     * dragged frame with offset 0 counts as a left move.
     */
    private int lastPosition = -1;


    public MyViewPager(Context context) {
        super(context);
        init();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // ViewPager keeps a single listener through this setter, so outside code that calls it
        // again replaces this one and direction tracking stops.
        setOnPageChangeListener(pageChangeListener);
    }

    public boolean getMoveRight() {
        return moveRight;
    }

    public boolean getMoveLeft() {
        return moveLeft;
    }


    private ChangeViewCallback changeViewCallback = null;


    public interface ChangeViewCallback{
         void onScrollSettled(boolean moveLeft,boolean moveRight);
         void onPageSelected2(int position);
    }

    public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
        this.changeViewCallback = changeViewCallback;
    }

    /**
     * 对ViewPager监听。
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
            if (state == 1) {
                // State 1 is ViewPager's dragging state; any other state ends the drag, so only
                // finger-driven frames change the direction flags.
                dragging = true;
            } else {
                dragging = false;
            }
            if (state == 2) {
                // 一旦滑动完毕，就重置状态
                if (changeViewCallback != null) {
                    // The flags describe only the last dragged frame before state 2; if that
                    // frame's offset matched the one before it, both are false.
                    changeViewCallback.onScrollSettled(moveLeft, moveRight);
                }
                moveLeft = moveRight = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 标记左右方向，注意正方向是向左滑动。
            if (dragging) {
                // Example: offsets 120 then 80 give 120 > 80, so moveRight is set. The assignment
                // below runs even when not dragging, so settling frames keep the baseline current
                // for the next drag.
                if (lastPosition > positionOffsetPixels) {
                    moveRight = true;
                    moveLeft = false;
                } else if (lastPosition < positionOffsetPixels) {
                    moveRight = false;
                    moveLeft = true;
                } else if (lastPosition == positionOffsetPixels) {
                    moveLeft = moveRight = false;
                }
            }
            lastPosition = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            if (changeViewCallback != null) {
                changeViewCallback.onPageSelected2(position);
            }
        }
    };

}
