/*
 * Shows blogger tags grouped under section headers, with BaseSectionQuickAdapter choosing
 * convertHead for header entries and convert for tag entries. Header rows show the entry's header
 * text. Tag rows show a checkbox with the tag text and selected flag, and show the close icon only
 * while it is checked. Checkbox clicks are forwarded to the adapter's item click listener with the
 * entry's index in the data list.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.BloggerTagBean;
import com.style.MobileStyle.R;

import java.util.List;

public class BloggerTagAdapter extends BaseSectionQuickAdapter<BloggerTagBean, BaseViewHolder> {

    public BloggerTagAdapter(int sectionHeadResId, int layoutResId, List<BloggerTagBean> data) {
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloggerTagBean bloggerTagBean) {
        bindTag(helper, bloggerTagBean);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BloggerTagBean item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder holder, BloggerTagBean bean) {
        holder.setText(R.id.tv_tag_header, bean.header);
    }

    protected void bindTag(final BaseViewHolder holder, BloggerTagBean bean) {
        CheckBox view = holder.getView(R.id.cb_tag_check);
        view.setText(bean.t.getTagText());
        view.setChecked(bean.t.isSelected());
        // setGone shows the view when its flag is true, so the close icon is VISIBLE for a checked
        // tag and GONE otherwise.
        holder.setGone(R.id.iv_close, view.isChecked());

        // Read once at bind time; a listener set later reaches only cells bound after that.
        final BaseQuickAdapter.OnItemClickListener itemClickListener = getOnItemClickListener();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Layout position minus the header view count gives the data index, e.g. position
                // 5 with one header view gives 4. Section header entries are part of the data, so
                // they count in this index.
                itemClickListener.onItemClick(BloggerTagAdapter.this, holder.itemView, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
