/*
 * Shows screening tags grouped under section headers, each ShowTagBean being either a header entry
 * or a tag entry. Header rows show the header text and hide the view_header view only for the
 * section with the fixed category label. Tag rows show a checkbox whose text and checked state
 * come from the tag; nothing here writes a change of that checkbox back to the bean.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.CScreenTagBean;
import com.style.MobileStyle.R;

import java.util.List;

public class ClassTagAdapter extends BaseSectionQuickAdapter<CScreenTagBean.ShowTagBean, BaseViewHolder> {

    public ClassTagAdapter(int sectionHeadResId, int layoutResId, List<CScreenTagBean.ShowTagBean> data) {
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CScreenTagBean.ShowTagBean customerTagBean) {
        bindTag(helper, customerTagBean);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CScreenTagBean.ShowTagBean item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder holder, CScreenTagBean.ShowTagBean bean) {
        holder.setText(R.id.tv_tag_header, bean.header);
        View header = holder.getView(R.id.view_header);
        // Calls equals on bean.header, so every header entry needs a non-null header. The category
        // section hides view_header; every other section shows it, which also resets recycled
        // header rows.
        if (bean.header.equals("品类")) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    protected void bindTag(BaseViewHolder holder, CScreenTagBean.ShowTagBean bean) {
        CheckBox view = holder.getView(R.id.cb_tag_check);
        view.setText(bean.t.getContent());
        // Checked state is only displayed from the tag's isCheck flag.
        view.setChecked(bean.t.isCheck());
    }
}
