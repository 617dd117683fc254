/*
 * Shows market items in a grid, each with an image and optional brand and category labels, and
 * opens PictureDetailsActivity when an image is tapped. The tap sends the tapped item's id
 * together with the ids of every item currently loaded, in list order.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ThrottledClickListener;
import com.style.MobileStyle.R;

import java.util.ArrayList;

public class MarketDetailAdapter extends BaseQuickAdapter<MarketBean, BaseViewHolder> {

    private Activity mActivity;
    private int columnWidth;

    public MarketDetailAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
        Float mCaseDensity = ScreenUtils.getDensity(activity);
        // Same half-width minus 10 dp rule: 720 pixels at density 2 gives 360 - 20 = 340.
        this.columnWidth = (int) ((ScreenUtils.getActivityScreenWidth(activity) / 2) - 10 * mCaseDensity);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketBean item) {
        bindMarketItem(helper, item);
    }

    protected void bindMarketItem(BaseViewHolder helper,final MarketBean item) {
        final ImageView imageView = helper.getView(R.id.pv_p_new);
        ImageLoadUtils.loadImage(mActivity, imageView,
                item.getMediaUrl(),
                item.getAverageHue(),
                item.getWidth(),
                item.getHeight(),
                columnWidth
                );
        // In BaseViewHolder, setVisible(id, false) makes the view INVISIBLE, not GONE, so an empty
        // brand or category still takes up its space.
        if (TextUtils.isEmpty(item.getBrand())){
            helper.setVisible(R.id.tv_brand,false);
        }else {
            helper.setVisible(R.id.tv_brand,true);
            helper.setText(R.id.tv_brand,item.getBrand());
        }
        if (TextUtils.isEmpty(item.getCategory())){
            helper.setVisible(R.id.tv_category_name,false);
        }else {
            helper.setVisible(R.id.tv_category_name,true);
            helper.setText(R.id.tv_category_name,item.getCategory());
        }
        // The listener captures this bind's item, so picId is always the row currently shown.
        imageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent=new Intent(mContext, PictureDetailsActivity.class);
                // platformId is sent as the int 4, picId as a string, and sourcePage as a fixed
                // label for this screen.
                intent.putExtra("platformId",4);
                intent.putExtra("picId","" + item.getId());
                intent.putExtra("sourcePage","brands_selected_detail");
                ArrayList<String> pics = new ArrayList<String>();
                // getData() is read at tap time, so picList includes items loaded after this row
                // was bound. Items with ids 7, 9 and 12 give ["7","9","12"].
                for (MarketBean datum : getData()) {
                    pics.add(""+datum.getId());
                }
                intent.putStringArrayListExtra("picList", pics);
                mContext.startActivity(intent);
            }
        });
    }


}
