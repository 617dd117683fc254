/*
 * RadioButton that can paint a small red dot near its top edge. setShowDot stores the flag and
 * invalidates, and onDraw draws the circle after the normal button content.
 */
package com.bravatro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.style.MobileStyle.R;

@SuppressLint("AppCompatCustomView")
public class NavigationButton extends RadioButton {



	private boolean showDot = false; // default  is false
	private int radius;
	private Paint mPaint;



	public NavigationButton(Context context) {
		super(context);
		init(context);
	}

	public NavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		// The dot radius in pixels comes from the dp_4 dimension; the Paint is built once here
		// rather than on every draw.
		radius = getResources().getDimensionPixelSize(R.dimen.dp_4);
	}


	public void setShowDot(boolean showDot) {
		this.showDot = showDot;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showDot){
			// The centre sits three radii right of the middle and one radius down, so the dot
			// touches the top edge; e.g. width 100 and radius 8 give centre (74, 8).
			canvas.drawCircle(getWidth()/2+3*radius, radius, radius,mPaint);
		}
	}

}
