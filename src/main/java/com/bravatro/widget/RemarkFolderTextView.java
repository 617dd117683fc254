/*
 * Adds tappable user names to the folding text. setText wraps the incoming text in a
 * SpannableString, lays a UserSpan over each listed range and installs LinkMovementHelper as the
 * movement method. Spans are only built inside setText, so setSpanList must come before the text
 * it applies to. With no list, an empty list or null text, the text passes to the parent
 * unchanged.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.utils.LinkMovementHelper;

import java.util.List;

/**
 * A folding text view for comment messages. Text set after setSpanList gets a blue, tappable
 * span over each listed range; a tap gives the range's user id to the OnSpanClickListener.
 * Ranges outside the text are skipped.
 */
public class RemarkFolderTextView extends FolderTextView {

    private List<RemarkNotifiBean.ContentBean.OnclickJsonBeanX> spanList;
    private OnSpanClickListener spanListener;

    public RemarkFolderTextView(Context context) {
        super(context);
    }

    public RemarkFolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemarkFolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpanList(List<RemarkNotifiBean.ContentBean.OnclickJsonBeanX> spanList) {
        this.spanList = spanList;
    }

    public void setSpanListener(OnSpanClickListener spanListener) {
        this.spanListener = spanListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // This path leaves any movement method set by an earlier call in place.
        if (spanList == null || spanList.isEmpty() || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (RemarkNotifiBean.ContentBean.OnclickJsonBeanX range : spanList) {
            // Each range is checked against this text: start 2 and end 7 on a 10-character text is
            // kept, while an end of 12 or a start of -1 is dropped without an error.
            if (range.getStart() >= 0 && range.getStart() <= range.getEnd() && range.getEnd() <= text.length()) {
                // The user id is turned into a string once here, and that string is what the
                // listener receives.
                spannable.setSpan(new UserSpan(String.valueOf(range.getUserId())), range.getStart(), range.getEnd(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // ClickableSpan.onClick is reached through the view's movement method, so without this the
        // names would be drawn but not respond to taps.
        setMovementMethod(LinkMovementHelper.getInstance());
        super.setText(spannable, BufferType.SPANNABLE);
    }

    /**
     * An inner class reads spanListener at click time, so a listener set after the text still
     * receives taps.
     */
    private class UserSpan extends ClickableSpan {
        private final String uid;

        UserSpan(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View widget) {
            if (spanListener != null) {
                spanListener.onSpanClick(uid);
            }
        }

        /**
         * Draws the name in the fixed blue and turns off the underline that ClickableSpan draws by
         * default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#5390F0"));
            ds.setUnderlineText(false);
        }
    }

    public interface OnSpanClickListener {
        void onSpanClick(String uid);
    }
}
