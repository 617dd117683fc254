package com.bravatro.deepfashion.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * A bottom sheet dialog with a fixed sheet height that opens at peekHeight.
 */
public class SizedDialog extends BottomSheetDialog {

    private final int peekHeight;
    private final int height;

    public SizedDialog(Context context, int peekHeight, int height) {
        super(context);
        this.peekHeight = peekHeight;
        this.height = height;
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.getLayoutParams().height = height;
            sheet.requestLayout();
            BottomSheetBehavior.from(sheet).setPeekHeight(peekHeight);
        }
    }
}
