/*
 * Section adapter for choosing tags. Header entries show a section title through convertHead and
 * bindHeader. Other entries show a checkbox with the tag text and its saved checked state. A
 * checkbox tap is passed to the adapter's item-click listener with a position relative to the data
 * list, so that listener decides what the toggle changes.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.LoveTagBean;
import com.style.MobileStyle.R;

import java.util.List;

public class LoveTagAdapter extends BaseSectionQuickAdapter<LoveTagBean.ShowTagBean, BaseViewHolder> {


    public LoveTagAdapter(int layoutResId, int sectionHeadResId, List<LoveTagBean.ShowTagBean> data
                          ) {
        super(layoutResId,sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveTagBean.ShowTagBean item) {
        bindTag(helper,item);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, LoveTagBean.ShowTagBean showTagBean) {
        bindHeader(helper,showTagBean);
    }

    protected  void bindHeader(BaseViewHolder helper, LoveTagBean.ShowTagBean showTagBean) {
        helper.setText(R.id.tv_tag_header, showTagBean.header);
    }

    protected void bindTag(final BaseViewHolder helper, LoveTagBean.ShowTagBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_tag_check);
        checkBox.setText(item.t.getContent());
        // The checked state is read from the model on every bind. The box's own toggle is not
        // written back here, so the click listener must update item.t, or the old state comes back
        // on the next bind.
        checkBox.setChecked(item.t.isCheck());
        // Read at bind time, so an item-click listener must be set before rows are bound;
        // otherwise clickListener is null when the tap arrives.
        final OnItemClickListener clickListener = getOnItemClickListener();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position excludes the adapter's header views and counts section headers as
                // data entries. With one header view, layout position 3 gives 2, which is the
                // index into getData().
                clickListener.onItemClick(LoveTagAdapter.this,helper.itemView,helper.getLayoutPosition()-getHeaderLayoutCount());
            }
        });
    }
}
