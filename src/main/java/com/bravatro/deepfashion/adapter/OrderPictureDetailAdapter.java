/*
 * Binds order-meeting detail pictures sized to half-screen tiles, each labelled with its season.
 * Tapping a picture opens the picture details screen with every id in the list, the tapped id,
 * fixed platform 3 and the season and brand names given at construction. The tap is sent to the
 * Zhuge analytics SDK before the screen is started. Clicks go through ThrottledClickListener, and
 * each bind replaces the picture's previous listener.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ThrottledClickListener;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPictureDetailAdapter extends BaseQuickAdapter<OrderPicBean, BaseViewHolder> {
    private Activity mActivity;
    private int tileSize;
    private String seasonName;
    private String brandName;

    public OrderPictureDetailAdapter(Activity activity, int layoutId, String seasonName, String brandName) {
        super(layoutId);
        this.mActivity = activity;
        Float mTileMargin = 10 * ScreenUtils.getDensity(activity);
        // Same tile rule as the grid: half the screen width minus 10dp, for example 540 - 30 =
        // 510px at density 3.
        this.tileSize = (int) ((ScreenUtils.getActivityScreenWidth(activity) / 2) - mTileMargin);
        this.seasonName = seasonName;
        this.brandName = brandName;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderPicBean item) {

        ImageView iv_order = helper.getView(R.id.pv_p_new);
        ImageLoadUtils.loadImage(mActivity, iv_order, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), tileSize);
        helper.setText(R.id.tv_season, item.getSeason());

        iv_order.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(mContext, PictureDetailsActivity.class);
                // Every picture in this list opens as platform 3.
                intent.putExtra("platformId", 3);
                intent.putExtra("sourcePage", "order_conference_detail");
                intent.putExtra("picId", item.getId() + "");
                ArrayList<String> picList = new ArrayList<>();
                // Ids are added in data order, so the details screen can step through the same
                // sequence as the grid.
                for (OrderPicBean orderPicBean : getData()) {
                    picList.add(orderPicBean.getId());
                }

                // 诸葛io埋点 每张图片详情的点击
                JSONObject v8Properties = new JSONObject();
                try {
                    v8Properties.put("图片ID", item.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "订货会-每张图片详情的点击 ", v8Properties);

                intent.putStringArrayListExtra("picList", picList);
                // Season and brand names come from the constructor and are the same for every
                // picture.
                intent.putExtra("seasonName",seasonName);
                intent.putExtra("brandName",brandName);
                mContext.startActivity(intent);

            }

        });


    }

}
