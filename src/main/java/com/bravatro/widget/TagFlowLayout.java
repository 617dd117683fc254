/*
 * Rebuilds all of its child views from the adapter each time the data changes. setAdapter
 * registers this layout as the adapter's data listener and builds at once, and onChanged removes
 * every child and asks the adapter for a fresh view for each position. Click handling is attached
 * here rather than by the adapter, so it is set again on every rebuild.
 */
package com.bravatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.deepfashion.adapter.TagAdapter;

/**
 * A FlowLayout whose tags come from a TagAdapter and are built again whenever the adapter's data
 * is replaced. A tap on a tag goes to the OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // After this, each replacement of the adapter's data calls onChanged; the adapter must not
        // be null.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // Clearing first keeps tags from doubling up, so the positions in the click handlers
        // always match the adapter's current order.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each handler keeps its own copy of the index, so the tag at position 3 reports 3
            // after the loop has moved on.
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The listener is read at click time, so one set after the tags are built
                        // still gets clicks; its boolean result is not used here.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
