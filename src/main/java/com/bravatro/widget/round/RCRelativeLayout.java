package com.bravatro.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners or a circle, with an optional
 * stroke, as set by the RCAttrs attributes (see RoundViewDelegate).
 */
public class RCRelativeLayout extends RelativeLayout implements StrokeColorable {

    private final RoundViewDelegate delegate = new RoundViewDelegate();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate.init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.setBounds(this, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn into a layer that the delegate then cuts to the rounded shape.
        int layer = canvas.saveLayer(delegate.bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        delegate.draw(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        delegate.applyStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int color) {
        delegate.mStrokeColor = color;
        invalidate();
    }
}
