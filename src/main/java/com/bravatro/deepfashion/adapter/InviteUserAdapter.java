/*
 * Shows users as rows with an avatar, a name and an introduction line that appears only when there
 * is text; convert passes each row to bindUser.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.InviteUserBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

public class InviteUserAdapter extends BaseQuickAdapter<InviteUserBean, BaseViewHolder> {

    private final String mId;
    private final BaseLayoutActivity layoutActivity;

    public InviteUserAdapter(int layoutResId,String Id,BaseLayoutActivity layoutActivity) {
        super(layoutResId);
        this.mId = Id;
        this.layoutActivity= layoutActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteUserBean item) {
        bindUser(helper, item);

    }

    protected void bindUser(BaseViewHolder helper, InviteUserBean item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        // The w_120 resize query is appended to the avatar URL, and blog_avager is the
        // placeholder.
        GlideUtils.loadImageWithTransform(mContext,item.getAvatar()+"?x-oss-process=image/resize,m_mfit,w_120",imageView,R.mipmap.blog_avager);
        helper.setText(R.id.tv_name,item.getName());
        String introduction = item.getIntro();
        // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE. So
        // a null or empty intro removes the line, and the else branch shows it. Both branches set
        // visibility, so a recycled row never keeps the previous user's state.
        if (TextUtils.isEmpty(introduction)){
            helper.setGone(R.id.tv_introduction,false);
        }else {
            helper.setText(R.id.tv_introduction,introduction);
            helper.setGone(R.id.tv_introduction,true);
        }
    }

}
