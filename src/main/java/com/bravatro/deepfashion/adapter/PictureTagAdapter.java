/*
 * Shows a sectioned list of picture tags, with header rows carrying a title and item rows showing
 * a checkbox per tag. Header and item rows use separate layouts, and BaseSectionQuickAdapter sends
 * each bean to convertHead or convert depending on its kind. A checkbox tap is forwarded to the
 * adapter's item click listener.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.PictureTagBean;
import com.style.MobileStyle.R;

import java.util.List;

/**
 * 标签适配器，包含表头
 */
public class PictureTagAdapter extends BaseSectionQuickAdapter<PictureTagBean,
        BaseViewHolder> {
    public PictureTagAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * 绑定表头
     */
    protected void bindHeader(BaseViewHolder holder, PictureTagBean bean) {
        // Header beans carry their title in the public header field.
        holder.setText(R.id.tv_tag_header, bean.header);
    }

    /**
     * 绑定标签
     */
    protected void bindTagItem(final BaseViewHolder holder, PictureTagBean bean) {
        // The checkbox state is always read from the bean's isSelected(). A tap's own toggle is
        // not written back here, so the next bind shows whatever the bean then holds.
        CheckBox checkBox = holder.getView(R.id.cb_tag_check);
        checkBox.setText(bean.t.getTagText());
        checkBox.setChecked(bean.t.isSelected());
        // The listener is read when the row binds, so it must be registered before rows are bound.
        final BaseQuickAdapter.OnItemClickListener itemClickListener = getOnItemClickListener();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Subtracting the header count turns the row's layout position into an index into
                // the adapter's data.
                itemClickListener.onItemClick(PictureTagAdapter.this, holder.itemView, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, PictureTagBean s) {
        bindHeader(baseViewHolder, s);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureTagBean item) {
        bindTagItem(helper, item);
    }
}
