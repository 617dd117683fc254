/*
 * Shows brand search results with the matched part of each name coloured. The constructor stores
 * the search text; each SortBean supplies the name and where the match starts, and the span covers
 * text.length() characters from there. Taps on a row's text go to the OnSearchItemClickListener
 * set with setListener, with the row's layout position.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.SortBean;
import com.style.MobileStyle.R;

public class BrandSearchAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    private OnSearchItemClickListener listener;
    /**
     * Search query; only its length is used, to size the highlight.
     */
    private String text;

    @Override
    protected void convert(BaseViewHolder helper, SortBean sortBean) {
        bindSearchItem(helper, sortBean);
    }

    public BrandSearchAdapter(int layoutResId, String text) {
        super(layoutResId);
        this.text = text;
    }

    public void setListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    protected void bindSearchItem(BaseViewHolder holder, SortBean bean) {
        // Final copy so the click handler reads the holder's position at tap time rather than at
        // bind time.
        final BaseViewHolder finalHolder = holder;

        TextView textView = holder.getView(R.id.tv_sub_sort_area);
        String name = bean.getContent();
        SpannableString spanString = new SpannableString(name);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#121212"));
        // Span runs from the index to index plus query length, e.g. index 2 with a two-character
        // query colours characters 2 and 3. That end must not pass the name's length, or setSpan
        // throws.
        spanString.setSpan(span, bean.getIndex(), bean.getIndex() + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(finalHolder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnSearchItemClickListener {
        /**
         * Receives the layout position, which equals the data index only when the adapter has no
         * header views.
         */
        void onItemClick(int position);
    }
}
