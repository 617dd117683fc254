/*
 * Shows followed blog authors as rows with an avatar, a nickname, an update marker and the latest
 * post time; convert passes each row to bindBlogFollow.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

public class MyFollowBlogAdapter extends BaseQuickAdapter<BlogFollowBean, BaseViewHolder> {

    public MyFollowBlogAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, BlogFollowBean item) {
        bindBlogFollow(helper, item);
    }

    protected void bindBlogFollow(BaseViewHolder helper, BlogFollowBean item) {
        TextView timeView = helper.getView(R.id.tv_time);
        CircleImageView imageView = helper.getView(R.id.civ_avatar);
        GlideUtils.loadImageWithPlaceholder(mContext, item.getHeadImg(), imageView);
        helper.setText(R.id.tv_name, item.getNickname());
        // The marker shows only when getHasUpdate() is above zero; otherwise setVisible makes it
        // INVISIBLE and it keeps its space.
        helper.setVisible(R.id.view_tip, item.getHasUpdate() > 0);
        // A null or empty post time removes the time line (GONE); otherwise it is shown after the
        // "latest update" label.
        if (TextUtils.isEmpty(item.getMaxPostTime())){
            timeView.setVisibility(View.GONE);
        }else {
            timeView.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, "最近更新:" + item.getMaxPostTime());
        }
    }
}
