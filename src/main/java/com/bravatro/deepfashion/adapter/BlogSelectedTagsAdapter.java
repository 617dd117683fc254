/*
 * Lists selected blog tags, putting each BlogTagTypeBean's value into the tv_content text view.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.BlogTagTypeBean;
import com.style.MobileStyle.R;

public class BlogSelectedTagsAdapter extends BaseQuickAdapter<BlogTagTypeBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, BlogTagTypeBean bloggerTagBean) {
        bindTag(helper, bloggerTagBean);
    }

    protected BlogSelectedTagsAdapter() {
        // Protected, so only subclasses or classes in this package can create one; passes 0 as the
        // item layout id.
        super(0);
    }

    protected void bindTag(BaseViewHolder holder, BlogTagTypeBean blogTagTypeBean) {
        holder.setText(R.id.tv_content, blogTagTypeBean.getValue());
    }
}
