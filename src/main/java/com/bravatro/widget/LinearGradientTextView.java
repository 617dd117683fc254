/*
 * Sweeps a lighter band across the text by giving the text paint a gradient shader and shifting
 * that shader's local matrix a little on each draw. onSizeChanged builds the gradient for the
 * current width and text color. onDraw advances the offset and schedules the next frame, so the
 * animation keeps itself going while the view is visible.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A "loading" text with a light band sweeping across it from left to right while it is shown.
 */
public class LinearGradientTextView extends AppCompatTextView {

    /**
     * Milliseconds between frames, about twenty frames a second.
     */
    private static final long FRAME_DELAY = 50;
    private LinearGradient gradient;
    private final Matrix gradientMatrix = new Matrix();
    private int translate;

    public LinearGradientTextView(Context context) {
        this(context, null);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            int color = getCurrentTextColor();
            // The gradient spans x from -w to 0, so at offset 0 the band sits just left of the
            // text, and CLAMP with the text color at both ends leaves everything outside the band
            // plain; with w = 200 the white peak is at x = -100.
            gradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null && getVisibility() == VISIBLE) {
            // The band moves a fifth of the width per frame and starts again after passing the
            // right edge.
            translate += getWidth() / 5;
            // With a width of 200 the offset runs 40, 80, … 400, then drops to 0.
            if (translate > 2 * getWidth()) {
                translate = 0;
            }
            gradientMatrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(gradientMatrix);
            // Invalidating from onDraw is what drives the animation; once the view is not VISIBLE
            // this is skipped and the sweep stops.
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
