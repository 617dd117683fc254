/*
 * Forces a RelativeLayout to be as tall as it is wide, so items render as squares whatever height
 * the parent offers.
 */
package com.bravatro.widget.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * itemLayout based square
 */

public class SquareItemLayout extends RelativeLayout {

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // Passing the exact width spec for both dimensions measures the layout and its children as
        // a width-by-width square, e.g. 300px wide gives 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
