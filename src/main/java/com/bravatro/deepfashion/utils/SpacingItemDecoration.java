/*
 * Adds spacing around the items of a two-column RecyclerView: every item gets the spacing on its
 * left and right, and the first row also gets double spacing above.
 */
package com.bravatro.deepfashion.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns NO_POSITION (-1) for views being removed or not yet
        // bound, and those views are skipped.
        if (position >= 0) {
            // Positions 0 and 1 form the first row, so both get twice the spacing on top; spacing
            // 8 gives 16.
            if (position == 0 || position == 1) {
                outRect.top = spacing * 2;
            }

            if (position % 2 == 0) {
                //左列
                outRect.left = spacing;
                outRect.right = spacing;

            } else {
                //右列
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
