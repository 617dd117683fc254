/*
 * Binds runway-show cards. Each card loads a cover image sized from half the screen width and
 * shows the designer, city and season. Tapping the image opens ShowDesignActivity with the show's
 * details. Rows without a media URL are hidden instead of bound.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

public class ShowAdapter extends BaseQuickAdapter<ShowNewBean, BaseViewHolder> {
    /**
     * Target image size in pixels is half the activity's screen width minus 10 density units. For
     * a 1080-pixel width at density 3 that is 540 - 30 = 510.
     */
    private int imageSize;
    private Activity mActivity;
    public ShowAdapter(Activity context,int layoutResId) {
        super(layoutResId);
        mActivity =context;
        Float size =  ScreenUtils.getDensity(mActivity)*10;
        imageSize =(int) (ScreenUtils.getActivityScreenWidth(mActivity)/2- size);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowNewBean item) {
        bindShow(helper, item);
    }

    protected void bindShow(BaseViewHolder holder, final ShowNewBean model) {
        // A null or empty media URL hides the card. The base holder's setVisible makes the view
        // invisible, so the row still takes up its space.
        if(!TextUtils.isEmpty(model.getMediaUrl())){
            holder.setVisible(R.id.cv,true);
            ImageView rooImage = (ImageView) holder.getView(R.id.rv_show_new);
            ImageLoadUtils.loadImage(mActivity, rooImage, model.getMediaUrl(), model.getAverageHue(), model.getWidth(), model.getHeight(), imageSize);
            holder.setText(R.id.tv_show_designer, model.getDesigner());
            holder.setText(R.id.tv_show_season, model.getCity()+" , "+model.getSeason());
            rooImage.setOnClickListener(new View.OnClickListener(){
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // All show details are passed as extras under fixed keys, with "runway_index"
                    // as the source page. After the screen starts, the tap is also sent to the
                    // Zhuge tracker.
                    Intent mIntent = new Intent(mContext, ShowDesignActivity.class);
                    mIntent.putExtra("showId", model.getShowId());
                    mIntent.putExtra("brandId", model.getDesignerId());
                    mIntent.putExtra("sourcePage", "runway_index");
                    mIntent.putExtra("designer", model.getDesigner());
                    mIntent.putExtra("season", model.getSeason());
                    mIntent.putExtra("area", model.getCity());
                    mIntent.putExtra("time", model.getRunwayTime());

                    mContext.startActivity(mIntent);
                    //诸葛埋点
                    ZhugeSDK.getInstance().track(mActivity, "\u9996\u9875-\u79c0\u573a-\u79c0\u573a\u5217\u8868-\u70b9\u51fb");
                }
            });

        }else {
            holder.setVisible(R.id.cv,false);
        }

    }
}
