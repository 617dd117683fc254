/*
 * Shows users with a name, an avatar and at most one status badge, chosen by the status code and
 * by whether the entry is the current user. A layout id of 0 is passed to the base class, and the
 * constructor is protected.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

public class AssistAdapter extends BaseQuickAdapter<AssistBean,BaseViewHolder> {

    protected AssistAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,AssistBean  item) {

        helper.setText(R.id.tv_name, item.getUserName());

        // At most one of the three badges shows: status 5 shows tv_agree, status 0 shows
        // tv_create, and any other status shows tv_mine only when isSelf is true. Every branch
        // sets all three, so reused rows carry no stale badge.
        if(item.getStatus() == 5){
            helper.setGone(R.id.tv_mine,false);
            helper.setGone(R.id.tv_create,false);
            helper.setGone(R.id.tv_agree,true);
        }else if(item.getStatus() == 0){
            helper.setGone(R.id.tv_mine,false);
            helper.setGone(R.id.tv_create,true);
            helper.setGone(R.id.tv_agree,false);
        }else{
            if(item.isSelf()){
                helper.setGone(R.id.tv_mine,true);
            }else{
                helper.setGone(R.id.tv_mine,false);
            }
            helper.setGone(R.id.tv_create,false);
            helper.setGone(R.id.tv_agree,false);
        }

        // Requests a 120 px wide avatar and loads it with a transform, showing the default head
        // image as the placeholder.
        String headImgUrl = item.getUserAvatar()+"?x-oss-process=image/resize,m_mfit,w_120";  //请求头像
        ImageView imageView = helper.getView(R.id.iv_head);
        GlideUtils.loadImageWithTransform(mContext,headImgUrl,imageView,R.mipmap.logo_notifi_head);//加载头像
    }
}
