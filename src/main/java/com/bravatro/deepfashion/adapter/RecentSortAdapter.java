/*
 * Shows a row of sort options and reports a tapped option to a listener set from outside. Each
 * row's selected state is taken from its bean, and clicks carry the row's adapter position so the
 * caller can update the beans and refresh.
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

public class RecentSortAdapter extends BaseQuickAdapter<ShowSortBean,
        BaseViewHolder> {
    /**
     * This listener is optional; while it is null, taps are ignored.
     */
    private OnSortClickListener sortClickListener;
    public RecentSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnSortClickListener(OnSortClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }

    protected void bindSort(final BaseViewHolder holder, ShowSortBean bean) {
        TextView tv_sub_sort_area = holder.getView(R.id.tv_sub_sort_area);
        // The selected state on the text view lets the layout's state-based drawables or colours
        // mark the current sort.
        tv_sub_sort_area.setSelected(bean.isSelected());
        holder.setText(R.id.tv_sub_sort_area, bean.getSortName());
        tv_sub_sort_area.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (sortClickListener != null) {
                    // getAdapterPosition is read when the tap happens, so it reflects later
                    // inserts and removals. It can be RecyclerView.NO_POSITION (-1) while the row
                    // is being removed.
                    sortClickListener.onSortClick(RecentSortAdapter.this, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindSort(helper, item);
    }

    /**
     * Callback that receives the adapter and the tapped row's adapter position.
     */
    public interface OnSortClickListener {
        void onSortClick(BaseQuickAdapter adapter, int adapterPosition);
    }
}
