/*
 * Shows market items in a two-column image grid with the brand under each image. The column width
 * is worked out once in the constructor and passed to ImageLoadUtils with each item's size and
 * average hue.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class MarketAdapter extends BaseQuickAdapter<MarketBean, BaseViewHolder> {

    private Activity mActivity;
    private int columnWidth;

    public MarketAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
        Float mCaseDensity = ScreenUtils.getDensity(activity);
        // Half the screen width minus 10 dp. On a 1080-pixel screen at density 3, that is 540 - 30
        // = 510 pixels.
        this.columnWidth = (int) ((ScreenUtils.getActivityScreenWidth(activity) / 2) - 10 * mCaseDensity);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketBean item) {
        bindMarket(helper, item);
    }

    protected void bindMarket(BaseViewHolder helper, MarketBean item) {
        ImageView imageView = helper.getView(R.id.pv_p_new);
        ImageLoadUtils.loadImage(mActivity, imageView,
                item.getMediaUrl(),
                item.getAverageHue(),
                item.getWidth(),
                item.getHeight(),
                columnWidth
                );
        helper.setText(R.id.tv_brand,item.getBrand());


    }


}
