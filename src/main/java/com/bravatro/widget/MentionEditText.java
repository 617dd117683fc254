package com.bravatro.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * A comment input that holds @-mentions. insertMention writes "@name " at the cursor (reusing an
 * "@" typed just before it) and marks "@name" with the user's id; getRangeArrayList gives the
 * marked ranges that are still intact, in text order.
 */
public class MentionEditText extends AppCompatEditText {

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertMention(int userId, String userName) {
        Editable text = getText();
        int cursor = Math.max(getSelectionStart(), 0);
        int start;
        if (cursor > 0 && text.charAt(cursor - 1) == '@') {
            start = cursor - 1;
            text.insert(cursor, userName + " ");
        } else {
            start = cursor;
            text.insert(cursor, "@" + userName + " ");
        }
        int end = start + 1 + userName.length();
        text.setSpan(new MentionSpan(userId, "@" + userName), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(end + 1);
    }

    /**
     * A mention whose text was edited since it was inserted is left out.
     */
    public ArrayList<Range> getRangeArrayList() {
        Editable text = getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        ArrayList<Range> ranges = new ArrayList<>();
        for (MentionSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (text.subSequence(start, end).toString().equals(span.mention)) {
                ranges.add(new Range(start, end, span.userId));
            }
        }
        java.util.Collections.sort(ranges, new java.util.Comparator<Range>() {
            @Override
            public int compare(Range a, Range b) {
                return a.start - b.start;
            }
        });
        return ranges;
    }

    private static class MentionSpan extends ForegroundColorSpan {
        final int userId;
        final String mention;

        MentionSpan(int userId, String mention) {
            super(Color.parseColor("#5390F0"));
            this.userId = userId;
            this.mention = mention;
        }
    }

    /**
     * One mention: the characters start (the "@") to end (exclusive) name the user userId.
     */
    public static class Range {
        private final int start;
        private final int end;
        private final int userId;

        public Range(int start, int end, int userId) {
            this.start = start;
            this.end = end;
            this.userId = userId;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public int getUserId() {
            return userId;
        }
    }
}
