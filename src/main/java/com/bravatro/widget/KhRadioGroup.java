package com.bravatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (for example in rows of a
 * grid): at most one of them is checked, and each change of the checked id goes to the
 * OnCheckedChangeListener. An id of -1 means none is checked.
 */
public class KhRadioGroup extends LinearLayout {

    private int checkedId = -1;
    private boolean updating;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!updating && isChecked) {
                check(buttonView.getId());
            }
        }
    };

    public KhRadioGroup(Context context) {
        super(context);
    }

    public KhRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButtons(this);
    }

    private void bindButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
                if (((RadioButton) child).isChecked()) {
                    checkedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                bindButtons((ViewGroup) child);
            }
        }
    }

    /**
     * Checks the button with this id and unchecks every other one; -1 unchecks all.
     */
    public void check(int id) {
        updating = true;
        setCheckedStates(this, id);
        updating = false;
        if (id != checkedId) {
            checkedId = id;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, id);
            }
        }
    }

    private void setCheckedStates(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setCheckedStates((ViewGroup) child, id);
            }
        }
    }

    public void clearCheck() {
        check(-1);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(KhRadioGroup group, int checkedId);
    }
}
