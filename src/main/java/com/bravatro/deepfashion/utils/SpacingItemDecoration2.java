package com.bravatro.deepfashion.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.HashMap;

/**
 * Spacing that follows the list's layout manager. In a grid or staggered grid the columns share
 * the spacing evenly, with spacing at both outer edges and below every row; items that span the
 * full width (headers, footers, the empty view) get none. In a linear list each item gets spacing
 * below it. The map form instead gives every item the fixed sides "top_decoration",
 * "bottom_decoration", "left_decoration" and "right_decoration".
 */
public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spacing;
    private HashMap<String, Integer> sides;

    public SpacingItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    /**
     * type names the kind of list the caller has; the spacing is worked out from the list's
     * layout manager, so it does not change the result.
     */
    public SpacingItemDecoration2(int type, int spacing) {
        this(spacing);
    }

    public SpacingItemDecoration2(HashMap<String, Integer> sides) {
        this(0);
        this.sides = sides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (sides != null) {
            outRect.set(side("left_decoration"), side("top_decoration"), side("right_decoration"), side("bottom_decoration"));
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        boolean fullSpan = false;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = lp.getSpanIndex();
            fullSpan = lp.getSpanSize() == spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            column = lp.getSpanIndex();
            fullSpan = lp.isFullSpan();
        }
        if (spanCount == 1) {
            outRect.set(0, 0, 0, spacing);
        } else if (!fullSpan) {
            // For example 3 columns and 6 px: the columns get (6, 2), (4, 4) and (2, 6).
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.bottom = spacing;
        }
    }

    private int side(String key) {
        Integer value = sides.get(key);
        return value == null ? 0 : value;
    }
}
