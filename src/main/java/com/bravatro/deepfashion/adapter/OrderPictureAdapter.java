/*
 * Binds an order-meeting picture grid: each cell loads its image sized to a half-screen tile and
 * shows brand, season and an item count. The tile width is computed once from screen width and
 * density and passed to ImageLoadUtils with the image's own size and average hue. The count label
 * and its icon are hidden when the count string is "0".
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class OrderPictureAdapter extends BaseQuickAdapter<OrderPicBean, BaseViewHolder> {
    private Activity mActivity;
    private int tileSize;

    public OrderPictureAdapter(Activity activity, int layoutId) {
        super(layoutId);
        this.mActivity = activity;
        // The margin is 10dp converted to pixels; at density 3 on a 1080px screen the tile is 1080
        // / 2 - 30 = 510px.
        Float mTileMargin = 10 * ScreenUtils.getDensity(activity);
        this.tileSize = (int) ((ScreenUtils.getActivityScreenWidth(activity) / 2) - mTileMargin);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPicBean item) {

        ImageView iv_order = helper.getView(R.id.pv_p_new);
        ImageLoadUtils.loadImage(mActivity, iv_order, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), tileSize);
        helper.setText(R.id.tv_brand, item.getBrand());
        helper.setText(R.id.tv_season, item.getSeason());

        // Only the exact string "0" hides the count; any other value, null included, shows both
        // views.
        if ("0".equals(item.getCount())) {
            helper.setVisible(R.id.tv_count, false);
            helper.setVisible(R.id.iv_count, false);
        } else {
            helper.setVisible(R.id.tv_count, true);
            helper.setVisible(R.id.iv_count, true);
            helper.setText(R.id.tv_count, item.getCount());
        }

    }



}
