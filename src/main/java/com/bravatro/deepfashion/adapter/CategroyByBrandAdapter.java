/*
 * Shows category names in a list in which the row at clickPosition is marked selected and every
 * other row is not.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.style.MobileStyle.R;

public class CategroyByBrandAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected at first. setClickPosition only stores the value,
     * so rows change only when bound again.
     */
    private int clickPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        bindItem(helper, s);
    }

    public CategroyByBrandAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    protected void bindItem(BaseViewHolder holder, String content) {
        TextView tv = holder.getView(R.id.tv_name);
        // Compared with the layout position, which matches the data index only without header
        // views; e.g. with clickPosition 2 only the third row is selected, and all others are set
        // unselected so recycled views drop stale state.
        if (holder.getLayoutPosition() == clickPosition) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        holder.setText(R.id.tv_name, content);
    }
}
