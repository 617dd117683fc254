/*
 * Drives a sectioned list of show search keys. Header entries show their header text. Content
 * entries show the wrapped item's text and its selected state.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.ShowSearchBean;
import com.style.MobileStyle.R;

import java.util.List;

public class ShowSearchAdapter extends BaseSectionQuickAdapter<ShowSearchBean.ShowKeyBean, BaseViewHolder> {

    public ShowSearchAdapter(int layoutResId, int sectionHeadResId, List<ShowSearchBean.ShowKeyBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShowSearchBean.ShowKeyBean item) {
        bindHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowSearchBean.ShowKeyBean item) {
        bindContent(helper, item);
    }

    /**
     * Called only for header entries; the title is read from the entry's header field.
     */
    protected void bindHeader(BaseViewHolder holder, ShowSearchBean.ShowKeyBean model) {
        holder.setText(R.id.tv_show_header, model.header);
    }

    /**
     * Content entries keep their data in the wrapped field t, which must be non-null here. Its
     * selected flag sets the text view's selected state.
     */
    protected void bindContent(BaseViewHolder holder, final ShowSearchBean.ShowKeyBean model) {
        TextView subContent =holder.getView(R.id.tv_show_s_content);
        subContent.setSelected(model.t.isSelected());
        holder.setText(R.id.tv_show_s_content, model.t.getContent());
    }
}
