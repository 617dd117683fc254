/*
 * Binds hot-show cards: a cover image requested at a fixed resized width, the view count, city and
 * season, and the designer name. Tapping the image opens ShowDesignActivity with the show's
 * details.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.HotShowBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class ShowsTopAdapter extends BaseQuickAdapter<HotShowBean, BaseViewHolder> {

    public ShowsTopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotShowBean item) {
        bindTop(helper, item);
    }

    protected void bindTop(BaseViewHolder holder, final HotShowBean model) {
        ImageView picture = (ImageView) holder.getView(R.id.iv_content);
        // Appends a resize query whose width is 200 dp converted to pixels. The StringBuilder
        // constructor throws on a null media URL, so every item needs one.
        StringBuilder builder = new StringBuilder(model.getMediaUrl()).append("?x-oss-process=image/resize,m_mfit,w_")
                .append(ScreenUtils.dpToPx(mContext, 200.0F));
        GlideUtils.loadImageWithPlaceholder(mContext, builder.toString(), picture);
        holder.setText(R.id.tv_count, model.getViewCount()+"");
        // setText takes the builder as a CharSequence. A null city would likewise make the
        // StringBuilder constructor throw.
        holder.setText(R.id.tv_content, new StringBuilder(model.getCity()).append(" , ").append(model.getSeason()));
        holder.setText(R.id.tv_name, model.getDesignerName()+"");
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mIntent = new Intent(mContext, ShowDesignActivity.class);
                mIntent.putExtra("showId", model.getId());
                // The brand id extra is read from the item's blogger id. The source page is
                // "runway_index", plus a hot-recommendation tracking extra; no Zhuge event is sent
                // from this click.
                mIntent.putExtra("brandId", model.getBloggerId());
                mIntent.putExtra("sourcePage", "runway_index");
                mIntent.putExtra("trackSourceType'", "hot_recommended");
                mIntent.putExtra("designer", model.getDesignerName());
                mIntent.putExtra("season", model.getSeason());
                mIntent.putExtra("area", model.getCity());
                mIntent.putExtra("time", model.getRunwayTime());
                mContext.startActivity(mIntent);
            }
        });
    }
}
