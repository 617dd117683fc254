/*
 * Binds search suggestions, setting each string into the row's tv_content view as it is, with no
 * formatting.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.style.MobileStyle.R;

public class SearchAutoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public SearchAutoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindText(helper,item);
    }

    protected void bindText(BaseViewHolder helper,String item) {
        helper.setText(R.id.tv_content,item);
    }
}
