/*
 * Binds the left-hand class list: each row shows an icon and name from ClassLeftBean, and a
 * checked row gets a light grey background with its view_red marker shown, while other rows get a
 * white background with the marker hidden.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.ClassLeftBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

public class ClassLeftAdapter extends BaseQuickAdapter<ClassLeftBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ClassLeftBean classLeftBean) {
        bindClassLeft(helper, classLeftBean);
    }

    protected void bindClassLeft(BaseViewHolder holder, ClassLeftBean bean) {
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        View red = holder.getView(R.id.view_red);
        // Both branches set the background and the marker, so a recycled row never keeps the
        // previous row's highlight.
        if (bean.isCheck()) {
            red.setVisibility(View.VISIBLE);
            rl_root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            rl_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            red.setVisibility(View.GONE);
        }
        ImageView pv_class_left = holder.getView(R.id.pv_class_left);
        // Loaded through GlideUtils with the adapter's context mContext.
        GlideUtils.loadImage(mContext, bean.getIcon(), pv_class_left);
        holder.setText(R.id.tv_class_left, bean.getName());
    }

    /**
     * Protected, so only subclasses or classes in this package can create one; passes 0 as the
     * item layout id.
     */
    protected ClassLeftAdapter() {
        super(0);
    }
}
