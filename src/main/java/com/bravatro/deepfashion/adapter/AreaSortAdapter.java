/*
 * Shows a list of sort options, where each text view reflects its option's selected flag, and
 * reports taps to an AreaSelectListener with the adapter and the tapped position. The adapter
 * never changes selection itself; the listener must update the items and refresh the list.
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

public class AreaSortAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {
    private AreaSelectListener listener;

    public AreaSortAdapter(int layoutResId) {
        super(layoutResId);
    }
    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, ShowSortBean item) {
        TextView tvSortArea = (TextView) helper.getView(R.id.tv_sub_sort_area);
        tvSortArea.setSelected(item.isSelected());
        helper.setText(R.id.tv_sub_sort_area, item.getSortName());
        tvSortArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // The position is read at tap time, so it matches the row's current place even
                    // after inserts or removals; it can be RecyclerView.NO_POSITION while the row
                    // is being removed. With no listener set, taps do nothing.
                    listener.onAreaSelected(AreaSortAdapter.this, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface AreaSelectListener {
        void onAreaSelected(BaseQuickAdapter adapter, int position);
    }
}
