/*
 * Shows article rows with a rounded image and a title. Tapping a row opens WebViewActivity with
 * the article's content field as the "url" extra. The constructor passes 0 as the layout id to the
 * base adapter, so it names no layout itself.
 */
package com.bravatro.deepfashion.adapter;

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
import com.bravatro.widget.RoundImageView;
import com.style.MobileStyle.R;

/**
 * Instagram文章适配器
 */

public class InsArticleAdapter extends BaseQuickAdapter<InsArticleBean.ResultBean.ResultListBean, BaseViewHolder> {

    /**
     * Protected, so it can only be called from subclasses or this package.
     */
    protected InsArticleAdapter(){
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsArticleBean.ResultBean.ResultListBean item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder helper, final InsArticleBean.ResultBean.ResultListBean article) {
        RoundImageView pvInsArticle = helper.getView(R.id.pv_ins_article);
        GlideUtils.loadImage(mContext, article.getPicture(), pvInsArticle);
        helper.setText(R.id.tv_ins_article, article.getTitle());
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The article's content value is what the web view receives as its url.
                intent.putExtra("url", article.getContent());
                mContext.startActivity(intent);
            }
        });
    }
}
