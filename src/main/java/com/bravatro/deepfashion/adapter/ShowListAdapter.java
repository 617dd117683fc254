/*
 * Lists a brand's shows with a cover image, post count, designer name, and city and season, and
 * opens ShowDesignActivity for the tapped show. The brand id comes from the constructor. The
 * displayed name is kept separately and set through setName.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

public  class ShowListAdapter extends BaseQuickAdapter<ShowListBean, BaseViewHolder> {

    private String brandId;
    /**
     * Stays null until setName is called. Rows bound before then show no designer name and send
     * null as the designer extra. Existing rows only change when they are rebound.
     */
    private String mName;
    private int imageSize;
    private Activity mActivity;
    public ShowListAdapter(Activity context,int layoutResId,String brandId) {
        super(layoutResId);
        mActivity = context;
        this.brandId =brandId;
        Float size =  ScreenUtils.getDensity(mActivity)*10;
        // Half the screen width minus 10 density units, for example 510 pixels for a 1080-pixel
        // width at density 3.
        imageSize =(int) (ScreenUtils.getActivityScreenWidth(mActivity)/2- size);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowListBean item) {
        bindList(helper, item);
    }

    protected void bindList(BaseViewHolder holder, final ShowListBean model) {

        ImageView picture =(ImageView) holder.getView(R.id.rv_show_new);
        ImageLoadUtils.loadImage(mActivity,picture, model.getMediaUrl(), model.getAverageHue(), model.getWidth(), model.getHeight(), imageSize);
        holder.setText(R.id.tv_view_count, model.getPostNum()+"");
        holder.setText(R.id.tv_show_designer,mName);
        holder.setText(R.id.tv_show_season, model.getCity()+" , "+model.getSeason());

        picture.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the adapter's brandId and mName rather than fields of the item, with
                // "show_brand_detail" as the source page. The tap is also tracked through Zhuge
                // after the screen starts.
                Intent mIntent = new Intent(mContext, ShowDesignActivity.class);
                mIntent.putExtra("showId", model.getId());
                mIntent.putExtra("brandId", brandId);
                mIntent.putExtra("sourcePage", "show_brand_detail");
                mIntent.putExtra("designer",mName);
                mIntent.putExtra("season", model.getSeason());
                mIntent.putExtra("area", model.getCity());
                mIntent.putExtra("time", model.getRunwayTime());
                mContext.startActivity(mIntent);
                //诸葛埋点
                ZhugeSDK.getInstance().track(mActivity, "\u54c1\u724c\u9875-\u70b9\u51fb");
            }
        });
    }

    public void setName(String name) {
        this.mName = name;
    }
}
