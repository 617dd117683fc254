/*
 * Shows sub-sort options as text whose selected state follows each item's flag, with no click
 * handling inside the adapter.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.ShowSortBean;
import com.style.MobileStyle.R;

public class SubSortContentAdapter extends BaseQuickAdapter<ShowSortBean, BaseViewHolder> {

    public SubSortContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSortBean item) {
        bindSubSortContent(helper, item);
    }

    protected void bindSubSortContent(final BaseViewHolder holder, final ShowSortBean model) {
        TextView sortContent = holder.getView(R.id.tv_sub_sort_content);
        sortContent.setSelected(model.isSelected());
        // Writes the name straight to the TextView fetched above instead of using the holder's
        // setText, with the same visible result.
        sortContent.setText(model.getSortName());
    }
}
