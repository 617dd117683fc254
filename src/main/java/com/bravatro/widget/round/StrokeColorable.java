package com.bravatro.widget.round;

/**
 * A view whose stroke color can be updated from a color state list.
 */
public interface StrokeColorable {
    /**
     * Called with the color resolved from the view's current drawable state.
     */
    void setStrokeColor(int color);
}
