/*
 * Shows a plain list of season strings, writing each string into the season name text view.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.style.MobileStyle.R;

public class SeasonsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected SeasonsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSeason(helper, item);
    }

    /**
     * The raw string is shown as is, with no formatting applied.
     */
    protected void bindSeason(BaseViewHolder holder, String model) {
        holder.setText(R.id.tv_season_name, model);
    }
}
