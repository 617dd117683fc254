package com.bravatro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text input, used for the phone, code, password, name and search fields.
 */
public class RhEditText extends AppCompatEditText {

    public RhEditText(Context context) {
        super(context);
    }

    public RhEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RhEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
