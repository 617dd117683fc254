/*
 * Splits its height into equal cells, one for each entry in WORDS, and maps both drawing and touch
 * positions onto those cells. touchIndex is shared between them: onTouchEvent sets it to the cell
 * under the finger and resets it to -1 when the gesture ends, and onDraw paints that cell black
 * and the rest grey.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z index bar. Touching or sliding over a letter highlights it and reports it to
 * the OnWordsChangeListener, once per letter change.
 */
public class WordsNavigation extends View {

    /**
     * Twenty-six letters plus "#" as the last cell; the cell count comes from this array's length
     * in both drawing and touch handling.
     */
    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell is highlighted.
     */
    private int touchIndex = -1;
    private OnWordsChangeListener onWordsChangeListener;

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordsNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(OnWordsChangeListener listener) {
        this.onWordsChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(i == touchIndex ? Color.BLACK : Color.GRAY);
            // ascent is negative, so this is the cell's top plus half the cell plus half the text
            // height, which centres each letter vertically in its cell; a 540 px bar gives 20 px
            // cells.
            float baseline = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(WORDS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to a cell index: on a 540 px bar y = 95 gives 95 / 540 × 27 = 4.75,
                // cast to 4 ("E"). A drag below the bar gives 27 or more, which the check below
                // ignores.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                // Comparing with touchIndex keeps the listener from firing on every move within
                // the same letter.
                if (index >= 0 && index < WORDS.length && index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (onWordsChangeListener != null) {
                        onWordsChangeListener.onWordsChange(WORDS[index]);
                    }
                }
                // Returning true on down claims the gesture, so the following move and up events
                // come here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight is cleared, but the listener is not told, so the last letter it
                // received stays in effect.
                touchIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnWordsChangeListener {
        void onWordsChange(String words);
    }
}
