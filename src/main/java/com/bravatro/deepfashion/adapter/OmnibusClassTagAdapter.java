/*
 * Shows collection tags grouped under section headers, with each tag drawn as a checkbox. Header
 * rows and tag rows are bound by separate methods. Tapping a tag's checkbox is forwarded to the
 * adapter's item click listener with a position adjusted for header layouts. The checked state
 * always comes from the bean, so whatever the listener changes must be written back to the data
 * and re-bound to show.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.OmnibusTagBean;
import com.style.MobileStyle.R;

import java.util.List;

public class OmnibusClassTagAdapter extends BaseSectionQuickAdapter<OmnibusTagBean, BaseViewHolder> {


    public OmnibusClassTagAdapter(int layoutResId, int sectionHeadResId, List<OmnibusTagBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OmnibusTagBean item) {
        convertHeaderItem(helper, item);
    }

    protected void convertHeaderItem(BaseViewHolder holder, OmnibusTagBean item) {
        // header is the section title carried by the bean for header rows.
        holder.setText(R.id.tv_tag_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder holder, OmnibusTagBean item) {
        convertTagItem(holder, item);
    }

    protected void convertTagItem(BaseViewHolder holder, OmnibusTagBean item) {
        CheckBox cb = holder.getView(R.id.cb_tag_check);
        cb.setText(item.t.getContent());
        cb.setChecked(item.t.isCheck());
        // The close icon shows only while the tag is checked.
        holder.setGone(R.id.iv_close, cb.isChecked());

        // The listener is read at bind time, so it must be registered before rows are bound.
        BaseQuickAdapter.OnItemClickListener itemClickListener = getOnItemClickListener();
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent before the click is forwarded.
                VdsAgent.onClick(this, view);
                // Subtracting the header layout count turns the adapter position into an index
                // into the data list.
                itemClickListener.onItemClick(OmnibusClassTagAdapter.this, holder.itemView, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });

    }


}
