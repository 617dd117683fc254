/*
 * Binds sort-option entries into a list, showing each name and its selected state, and forwards
 * taps on the name to one optional listener registered through setListener.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.style.MobileStyle.R;

public class SeasonSortAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    /**
     * Null until setListener is called; taps are ignored until then.
     */
    private OnSortClickListener listener;

    public SeasonSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindSortItem(helper, item);
    }

    protected void bindSortItem(final BaseViewHolder holder, ShowSortBean model) {
        TextView subContent = holder.getView(R.id.tv_sub_sort_area);
        subContent.setSelected(model.isSelected());
        holder.setText(R.id.tv_sub_sort_area, model.getSortName());
        // A new listener is set on every bind, and getAdapterPosition is read at tap time, so the
        // reported position follows later inserts or removals rather than the position at bind
        // time.
        subContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before handling it.
                VdsAgent.onClick(this, v);
                if (listener != null) listener.onItemClick(SeasonSortAdapter.this, holder.getAdapterPosition());
            }
        });
    }

    public void setListener(OnSortClickListener listener) {
        this.listener = listener;
    }

    public interface OnSortClickListener {
        void onItemClick(BaseQuickAdapter adapter, int position);
    }
}
