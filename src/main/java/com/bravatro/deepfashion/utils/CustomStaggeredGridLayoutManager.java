package com.bravatro.deepfashion.utils;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid whose vertical scrolling can be switched off, e.g. while a filter popup
 * covers it.
 */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean scrollEnabled = true;

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
