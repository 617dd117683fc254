/*
 * Binds the right-hand class grid: each cell shows an image loaded from the bean's picture
 * resource and the tag name.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.ClassRightBean;
import com.style.MobileStyle.R;

public class ClassRightAdapter extends BaseQuickAdapter<ClassRightBean.ResultBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ClassRightBean.ResultBean rightBean) {
        bindClassRight(helper, rightBean);
    }

    protected void bindClassRight(BaseViewHolder holder, ClassRightBean.ResultBean bean) {
        ImageView pv_class_right = holder.getView(R.id.pv_class_right);
        // Integer.valueOf turns the value into an Integer, which Glide loads as a resource id;
        // dontAnimate shows it without the fade-in.
        Glide.with(mContext).load(Integer.valueOf(bean.getPicRes())).dontAnimate().into(pv_class_right);
        holder.setText(R.id.tv_class_right, bean.getTagName());
    }

    /**
     * Protected, so only subclasses or classes in this package can create one; passes 0 as the
     * item layout id.
     */
    protected ClassRightAdapter() {
        super(0);
    }
}
