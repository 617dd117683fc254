/*
 * Binds tag strings into an item view that must itself be a TextView, prefixing each with "#", so
 * "denim" shows as "#denim".
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchLikeContentAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindTag(helper,item);
    }

    protected void bindTag(BaseViewHolder helper, String item) {
        TextView textView = (TextView) helper.itemView;
        textView.setText("#"+item);
    }

    protected SearchLikeContentAdapter() {
        super(0);
    }

}
