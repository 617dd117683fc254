/*
 * Binds user search results: an avatar requested at 120 pixels wide, the user's name, and a count
 * line made by appending the folder image count to a fixed label, so a count of 12 ends the line
 * with " 12".
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean,BaseViewHolder> {


    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean item) {
        bindUser(helper,item);
    }

    protected void bindUser(BaseViewHolder helper, final SearchUserBean item) {
        ImageView ivHeader = helper.getView(R.id.pv_blog_header);
        String headImgUrl = item.getAvatar()+"?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadImageWithTransform(mContext,headImgUrl,ivHeader,R.mipmap.blog_avager);
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_count,"精选图片 "+item.getFolderImgCount());
    }
}
