/*
 * Shows invite-list entries as rows with an avatar and a name; convert just passes each row to
 * bindListItem.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.InviteListBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

public class InviteListAdapter extends BaseQuickAdapter<InviteListBean.ResultListBeanX.ResultListBean, BaseViewHolder> {


    /**
     * The activity argument is not stored; images load with the adapter's inherited mContext.
     */
    public InviteListAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListBean.ResultListBeanX.ResultListBean item) {
        bindListItem(helper, item);
    }

    protected void bindListItem(BaseViewHolder helper, InviteListBean.ResultListBeanX.ResultListBean item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        // The w_100 resize query is appended to the avatar URL, and blog_avager is the
        // placeholder.
        GlideUtils.loadImageWithTransform(mContext,item.getAvatar()+"?x-oss-process=image/resize,m_mfit,w_100",imageView,R.mipmap.blog_avager);
        helper.setText(R.id.tv_name,item.getName());
    }

}
