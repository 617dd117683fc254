/*
 * Binds the followed-blogger header row. Position 0 is a fixed "all" entry that shows a text
 * avatar and ignores its bean. Every later position shows the blogger's nickname and circular
 * avatar, plus an update dot when hasUpdate is positive.
 */
package com.bravatro.deepfashion.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

public class SubscriHeaderAdapter extends BaseQuickAdapter<BlogFollowBean, BaseViewHolder>{

    public SubscriHeaderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BlogFollowBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, BlogFollowBean bean){
        // Chosen by layout position, so the bean at position 0 is never read and the data list
        // needs an entry there only to fill the slot.
        if(holder.getLayoutPosition() == 0){
            holder.setText(R.id.tv_name, "全部");
            holder.setVisible(R.id.view_tip, false);
            holder.setVisible(R.id.tv_avatar, true);
            holder.setVisible(R.id.civ_avatar, false);
        }else {
            holder.setText(R.id.tv_name, bean.getNickname());
            CircleImageView avatarView = holder.getView(R.id.civ_avatar);
            // Asks for a 100-pixel-wide resized avatar through a query appended to the head image
            // URL.
            String headImgUrl = bean.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_100";
            //更新小点
            holder.setVisible(R.id.view_tip, bean.getHasUpdate() > 0);
            //头像
            GlideUtils.loadImageWithPlaceholder(mContext, headImgUrl, avatarView);
            // Both avatar views are set in each branch, so a holder recycled from position 0
            // switches back correctly, and the reverse.
            holder.setVisible(R.id.tv_avatar, false);
            holder.setVisible(R.id.civ_avatar, true);
        }
    }
}
