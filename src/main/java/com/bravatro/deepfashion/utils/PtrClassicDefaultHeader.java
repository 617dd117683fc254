package com.bravatro.deepfashion.utils;

import android.content.Context;

/**
 * The pull-to-refresh header of the app's refresh layouts: ultra-ptr's classic header (arrow,
 * state text and last update time), which follows the pull through PtrUIHandler.
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {

    public PtrClassicDefaultHeader(Context context) {
        super(context);
    }
}
