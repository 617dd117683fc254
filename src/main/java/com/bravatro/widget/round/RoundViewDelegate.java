/*
 * Holds the clip and border state a view needs to draw with rounded corners or as a circle, plus
 * an optional stroke. init reads style attributes and creates the path, region and paint;
 * setBounds then rebuilds the clip path inside the view's padding; draw strokes the border and
 * masks the canvas to that shape. applyStrokeColor maps the view's state flags through the stroke
 * color list and hands the color back to the view.
 */
package com.bravatro.widget.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.bravatro.deepfashion.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * RoundViewDelegate
 */

public class RoundViewDelegate {
    /**
     * offset used to extend the clip path beyond the bounds
     */
    public int offset = 10;
    /**
     * Corner radii as four x,y pairs in Path.addRoundRect order (top-left, top-right,
     * bottom-right, bottom-left), which is why bottom-left fills slots 6 and 7.
     */
    public float[] radii;
    /**
     * clip Path
     */
    public Path clipPath;
    /**
     * clip region
     */
    public Region clipRegion;
    /**
     * paint
     */
    public Paint mPaint;
    /**
     * view bounds
     */
    public RectF bounds;
    /**
     * checked change listener
     */
    public OnCheckedChangeListener listener;
    public boolean mChecked;
    /**
     * When true, updatePath ignores radii and clips to a circle.
     */
    public boolean isCircle = false;

    /**
     * if use style,stroke color
     */
    public ColorStateList strokeColorStateList;
    /**
     * Fallback used by getColorForState when no state entry matches.
     */
    public int defaultStrokeColor;
    /**
     * Border width in pixels; zero skips both stroke passes in draw.
     */
    public int strokeWidth;
    public int mStrokeColor;
    public boolean borderInside;

    public RoundViewDelegate() {
        radii = new float[8];
    }

    /**
     * Must run before setBounds, updatePath or draw, which use the bounds, path, region and paint
     * created here.
     */
    public void init(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RCAttrs);
        // Attributes are read by position in the RCAttrs array, so these indexes must follow that
        // array's order.
        isCircle = ta.getBoolean(1, false);

        strokeColorStateList = ta.getColorStateList(7);
        if (strokeColorStateList != null) {
            mStrokeColor = strokeColorStateList.getDefaultColor();
            defaultStrokeColor = strokeColorStateList.getDefaultColor();
        } else {
            mStrokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }

        strokeWidth = ta.getDimensionPixelSize(8, 0);
        borderInside = ta.getBoolean(0, false);

        // Each corner falls back to the shared radius: radius 8 with only top-left set to 0 gives
        // corners 0, 8, 8, 8.
        int radius = ta.getDimensionPixelSize(2, 0);
        int topLeftRadius = ta.getDimensionPixelSize(5, radius);
        int topRightRadius = ta.getDimensionPixelSize(6, radius);
        int bottomLeftRadius = ta.getDimensionPixelSize(3, radius);
        int bottomRightRadius = ta.getDimensionPixelSize(4, radius);

        ta.recycle();

        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;
        radii[4] = radii[5] = bottomRightRadius;

        bounds = new RectF();
        clipPath = new Path();
        clipRegion = new Region();

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }

    /**
     * The origin is always 0,0, so updatePath takes the size straight from bounds.
     */
    public void setBounds(View view, int width, int height) {
        bounds.set(0, 0, width, height);
        updatePath(view);
    }

    /**
     * update the content clip Path
     *
     * @param view the view want to be round view
     */
    public void updatePath(View view) {
        int width, height;
        width = (int) bounds.width();
        height = (int) bounds.height();
        // The shape sits inside the padding: a 100x100 view with 10px padding clips to the rect
        // 10,10 to 90,90.
        RectF rectF = new RectF();
        rectF.left = view.getPaddingLeft();
        rectF.top = view.getPaddingTop();
        rectF.right = width - view.getPaddingRight();
        rectF.bottom = height - view.getPaddingBottom();

        clipPath.reset();
        if (isCircle) {
            // Radius is half the shorter padded side, so a 200x120 padded area gives 60; the
            // centre comes from the full size, not the padded rect.
            float radius = rectF.width() >= rectF.height() ? rectF.height() / 2 : rectF.width() / 2;
            PointF center = new PointF(width / 2, height / 2);
            clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
        }

        clipPath.moveTo(-offset, -offset);
        clipPath.moveTo(width + offset, height + offset);

        // clipRegion becomes the part of the path lying within the padded rect.
        Region mRegion = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        clipRegion.setPath(clipPath, mRegion);
    }

    /**
     * draw canvas,paint create an transparent area,use PorterDuffXfermode mode DST_IN
     * and draw stroke if the stroke width is positive
     *
     * @param canvas need to be clip the canvas
     */
    public void draw(Canvas canvas) {
        // A DST_OUT stroke first clears the content under the border, then a SRC_OVER stroke
        // paints mStrokeColor, so a translucent border does not blend with that content.
        if (strokeWidth > 0) {
            // draw stroke
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setColor(Color.WHITE);
            // The stroke is centred on the path and the final DST_IN fill removes its outer half,
            // so width 4 draws 8 and leaves 4 visible.
            mPaint.setStrokeWidth(strokeWidth * 2);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, mPaint);

            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setColor(mStrokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, mPaint);
        }

        // Paint create an transparent area,use PorterDuffXfermode mode DST_IN
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps existing pixels only where this fill covers them, making everything outside
        // the path transparent; only the paint's alpha matters here.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, mPaint);
    }

    /**
     * update mStrokeColor color setting
     */
    public void applyStrokeColor(View view) {

        // Only views that accept a stroke color are handled; the list mirrors the view's current
        // state flags.
        if (view instanceof StrokeColorable) {
            List<Integer> states = new ArrayList<>();
            if (view instanceof Checkable) {
                Checkable treeView = (Checkable) view;
                states.add(android.R.attr.state_checkable);
                if (treeView.isChecked()) {
                    states.add(android.R.attr.state_checked);
                }
            }
            if (view.isEnabled()) {
                states.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                states.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                states.add(android.R.attr.state_pressed);
            }
            if (view.isHovered()) {
                states.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                states.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                states.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                states.add(android.R.attr.state_window_focused);
            }

            // A list that is not stateful is skipped, leaving the color taken from its default in
            // init.
            if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
                int[] finalStates = new int[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    finalStates[i] = states.get(i);
                }
                // The first list entry whose required states all appear in finalStates wins; if
                // none match, defaultStrokeColor is returned.
                int color = strokeColorStateList.getColorForState(finalStates, defaultStrokeColor);
                ((StrokeColorable) view).setStrokeColor(color);
            }

        }
    }

    /**
     * monitor Checked changed (for Checkable View)
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean mChecked);
    }
}
