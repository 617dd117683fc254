/*
 * Binds picture tiles one third of the screen wide with a 3:4 shape, each showing a count badge,
 * the blogger's name and a small avatar. Sizes are computed once in the constructor. Image URLs
 * carry OSS resize parameters matching those sizes, and each picture uses its average hue as the
 * placeholder colour while it loads.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class HotInsPictureAdapter extends BaseQuickAdapter<HotInsPictureBean, BaseViewHolder> {

    private final int mTileWidth;
    private final Activity mActivity;
    /**
     * Pixel size of 20 dp, used as the requested avatar width; for example, 60 px at density 3.
     */
    private final int mHeadSize;

    public HotInsPictureAdapter(Activity activity, int layoutId) {
        super(layoutId);
        mActivity = activity;
        // This holds one third of the screen width, which is each tile's width,
        // e.g. 360 px on a 1080 px screen.
        mTileWidth = ScreenUtils.getScreenWidth(mActivity)/3;
        mHeadSize = ScreenUtils.dpToPx(mActivity, 20.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotInsPictureBean item) {
        bindPicture(helper, item);
    }

    protected void bindPicture(BaseViewHolder helper, HotInsPictureBean picture) {
        int number = picture.getNumber();
        TextView tvNumber = helper.getView(R.id.tv_number);
        // A count of zero hides the badge instead of showing "0".
        if(number == 0) {
            tvNumber.setVisibility(View.GONE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(picture.getNumber()+"");
        }
        helper.setText(R.id.tv_name, picture.getBlogger().getNickname());

        String head = picture.getBlogger().getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_" + mHeadSize;
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.loadImage(mContext, head, ivHead);

        ImageView ivPicture = helper.getView(R.id.iv_picture);
        // Divides before multiplying. A 360 px tile gives 120 * 4 = 480 px, while a 359 px tile
        // gives 119 * 4 = 476 px.
        int height = (mTileWidth/3)*4;
        ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
        params.width = mTileWidth;
        params.height = height;
        ivPicture.setLayoutParams(params);
        // The placeholder colour is the picture's average hue passed through normalizeColor, shown
        // until the image loads.
        String color = ScreenUtils.normalizeColor(picture.getAverageHue());
        StringBuilder pictureUrl = new StringBuilder(picture.getMediaUrl());
        pictureUrl.append("?x-oss-process=image/resize,m_mfit,w_")
                .append(mTileWidth);
        GlideUtils.loadImageWithColorPlaceholder(mActivity, pictureUrl.toString(), ivPicture, color);
    }

}
