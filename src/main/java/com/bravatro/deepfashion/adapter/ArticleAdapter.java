/*
 * Lists articles with a cover, author, trimmed title and short publish date, and opens the
 * article's content url in WebViewActivity when a row is tapped. The cover width is fixed once
 * from the screen width in the constructor.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.InsArticleBean;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.RoundImageView;
import com.style.MobileStyle.R;

public class ArticleAdapter extends BaseQuickAdapter<InsArticleBean.ResultBean.ResultListBean, BaseViewHolder> {

    private int thumbWidth;

    public ArticleAdapter(Activity activity,int layoutResId) {
        super(layoutResId);
        // Full screen width in pixels, used as the requested width in every cover url; e.g. 1080
        // on a 1080 px wide screen.
        thumbWidth = ScreenUtils.getActivityScreenWidth(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsArticleBean.ResultBean.ResultListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, final InsArticleBean.ResultBean.ResultListBean item) {
        RoundImageView view = (RoundImageView) helper.getView(R.id.pv_articler);
        // The resize query asks for a copy scaled to the screen width.
        String image = item.getPicture() + "?x-oss-process=image/resize,m_mfit,w_" + thumbWidth;
        GlideUtils.loadImage(mContext,image,view);
        // trim drops surrounding whitespace from the title before it is shown.
        helper.setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_title, item.getTitle().trim());
        //格式化后台时间
        String publishTime = item.getPublishTime();
        // Only strings longer than 10 characters are shown, as characters 5 to 9. For example,
        // "yyyy-MM-dd HH:mm" yields "MM-dd". Shorter values clear tv_time.
        if(null!=publishTime && publishTime.length()>10){
            String timeStr = item.getPublishTime().substring(5, 10);
            helper.setText(R.id.tv_time, timeStr);
        } else {
            helper.setText(R.id.tv_time, "");
        }
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_root);
        // Each bind installs a listener that captures the current item, so a reused row opens its
        // new article.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The content field is passed as the page url unchanged.
                intent.putExtra("url", item.getContent());
                mContext.startActivity(intent);
            }
        });
    }
}
