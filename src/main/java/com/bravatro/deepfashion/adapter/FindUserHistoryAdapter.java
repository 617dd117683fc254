/*
 * Shows each string in the list as one text row in the search list item, with no click handling of
 * its own.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.style.MobileStyle.R;

public class FindUserHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FindUserHistoryAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String str) {
        bindKeyword(helper, str);
    }

    protected void bindKeyword(BaseViewHolder helper, String str) {
        helper.setText(R.id.tv_search_list, str);
    }

}
