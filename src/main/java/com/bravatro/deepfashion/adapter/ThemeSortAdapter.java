/*
 * Binds sort tags as text rows whose selected state follows each bean's selected flag.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.SortStatusBean;
import com.style.MobileStyle.R;

public class ThemeSortAdapter extends BaseQuickAdapter<SortStatusBean, BaseViewHolder>  {


    /**
     * Passes 0 as the layout id. The constructor is protected, so only subclasses or code in this
     * package can create the adapter.
     */
    protected ThemeSortAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, SortStatusBean item) {
        bindItem(holder, item);
    }


    protected void bindItem(BaseViewHolder holder, SortStatusBean bean) {
        holder.setText(R.id.tv_theme_sort, bean.getTag());
        // Both branches set the state explicitly, so recycled rows never keep an earlier
        // selection.
        if (bean.isSelected()) {
            holder.getView(R.id.tv_theme_sort).setSelected(true);
        }else {
            holder.getView(R.id.tv_theme_sort).setSelected(false);
        }

    }
}
