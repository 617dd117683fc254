/*
 * Binds blogger rows on a registration recommendation list, where following is only a local
 * toggle. A click flips the bean's select flag and swaps the two buttons in place, with no network
 * call. Rows at adapter positions 1 and 2 start out selected, but only once per item, tracked
 * through the preselected set.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.widget.FlowLayout;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRecomBlogAdapter extends BaseQuickAdapter<RecommendBloggerBean,BaseViewHolder> {

    /**
     * Holds the items already auto-selected. HashSet.add returns false for an item already
     * present, so rebinding a deselected item does not select it again. Membership follows the
     * bean's equals and hashCode.
     */
    private final Set<RecommendBloggerBean> preselected = new HashSet<RecommendBloggerBean>();

    public RegisterRecomBlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBloggerBean item) {
        bindRecommend(helper,item);
    }

    protected void bindRecommend(final BaseViewHolder helper, final RecommendBloggerBean item) {
        // Items at adapter positions 1 and 2 are marked selected the first time they are bound, so
        // they start out followed.
        if ((helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2) && preselected.add(item)) {
            item.setSelect(true);
        }
        ImageView ivHeader = helper.getView(R.id.pv_blog_header);
        String headImgUrl = item.getHeadImg()+"?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadImageWithTransform(mContext,headImgUrl,ivHeader,R.mipmap.blog_avager);

        helper.setText(R.id.tv_nickname,item.getDisplayName());

        helper.setVisible(R.id.iv_is_v, item.getIsVerified() != 0);

        FlowLayout flowLayout = helper.getView(R.id.ll_tag);
        flowLayout.removeAllViews();
        List<String> tagList = item.getTagList();
        // At most three non-empty tags are shown. Empty strings are skipped without counting, and
        // the loop stops when index reaches 3, so tags [a, "", b, c, d] show a, b, c.
        if (tagList!=null && tagList.size()>0) {
            int index = 0;
            for (String tag : tagList) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                if (index == 3) {
                    break;
                }
                TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_blog_tag, flowLayout, false);
                tagView.setText(tag);
                flowLayout.addView(tagView);
                index++;
            }
        }
        // The recommendation reason is hidden in every row of this list.
        helper.setGone(R.id.tv_recom_reason,true);

        // A true select flag shows tv_follow; a false one shows tv_unfollow.
        if (item.isSelect()) {
            helper.setGone(R.id.tv_follow,true);
            helper.setGone(R.id.tv_unfollow,false);
        }else{
            helper.setGone(R.id.tv_follow,false);
            helper.setGone(R.id.tv_unfollow,true);
        }

        final TextView tvFollow = helper.getView(R.id.tv_follow);
        final TextView tvUnFollow = helper.getView(R.id.tv_unfollow);
        // Tapping tv_follow deselects: the flag is cleared and the buttons are swapped through the
        // same holder, without notifying the adapter.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                item.setSelect(false);
                helper.setGone(R.id.tv_follow,false);
                helper.setGone(R.id.tv_unfollow,true);
            }
        });
        tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Selecting reports a ZhugeSDK event carrying the blogger id as a string, then
                // sets the flag. A JSONException is only printed, and the event still goes out.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("被点击的博主ID", item.getBloggerId()+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext,"注册推荐INS博主页-关注按钮的点击",jsonObject);
                item.setSelect(true);
                helper.setGone(R.id.tv_follow,true);
                helper.setGone(R.id.tv_unfollow,false);
            }
        });
    }

}
