package com.bravatro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text view that shows at most FOLD_LINES lines, ending in an ellipsis, until it is tapped;
 * a tap unfolds the whole text and the next tap folds it again. Each change goes to the
 * OnClickStatusChangeListener.
 */
public class FolderTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 3;
    private boolean expanded;
    private OnClickStatusChangeListener onClickStatusChangeListener;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : FOLD_LINES);
                if (onClickStatusChangeListener != null) {
                    onClickStatusChangeListener.onChange(expanded);
                }
            }
        });
    }

    public void setOnClickStatusChange(OnClickStatusChangeListener listener) {
        this.onClickStatusChangeListener = listener;
    }

    public interface OnClickStatusChangeListener {
        void onChange(boolean isExpanded);
    }
}
