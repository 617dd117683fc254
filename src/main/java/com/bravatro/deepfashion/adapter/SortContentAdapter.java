/*
 * Shows a flat list of sort options, each as a name whose selected state follows the item's
 * selected flag. Clicks are not handled inside this adapter.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.style.MobileStyle.R;

public class SortContentAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    public SortContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindSortContent(helper, item);
    }

    protected void bindSortContent(final BaseViewHolder holder, final ShowSortBean model) {
        TextView sortContent = holder.getView(R.id.tv_sort_content);
        // Set on every bind, so a recycled view drops the selected state of the item it showed
        // before.
        sortContent.setSelected(model.isSelected());
        holder.setText(R.id.tv_sort_content, model.getSortName());
    }
}
