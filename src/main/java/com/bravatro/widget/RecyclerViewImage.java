/*
 * RecyclerView that turns off its item animations when it is built, so adds, moves, removals and
 * changes take effect at once.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

public class RecyclerViewImage extends RecyclerView {

    public RecyclerViewImage(Context context) {
        this(context, null);
    }

    public RecyclerViewImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        disableItemAnimations();
    }


    /**
     * Requires the current animator to be non-null and a SimpleItemAnimator, as the default one
     * is. Turning off change animations makes rebinds update in place without a cross-fade.
     */
    public void disableItemAnimations() {
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
