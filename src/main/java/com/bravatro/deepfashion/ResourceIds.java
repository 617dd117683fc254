package com.bravatro.deepfashion;

import com.style.MobileStyle.R;

/**
 * Resource ids the widgets read by name, kept apart from the R class.
 */
public class ResourceIds {

    public static class Styleable {
        /**
         * The round-view attributes of RoundViewDelegate, in its index order: clip_background,
         * round_as_circle, round_corner, round_corner_bottom_left, round_corner_bottom_right,
         * round_corner_top_left, round_corner_top_right, stroke_color, stroke_width.
         */
        public static final int[] RCAttrs = R.styleable.RCAttrs;
    }
}
