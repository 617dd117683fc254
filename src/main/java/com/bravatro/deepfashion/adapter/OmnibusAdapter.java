/*
 * Binds one collection card per item: private and invite badges, a folder count, the name, a
 * relative update time and a square cover image. The cover edge is fixed once per adapter from the
 * activity's screen width. Each bind resets the time text and clears any pending image load before
 * filling the row, because rows are recycled views. Only the first media URL is ever loaded,
 * resized on the server to twice the tile edge. Items with no media get a default background.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class OmnibusAdapter extends BaseQuickAdapter<OmnibusResultBean, BaseViewHolder> {
    private final Activity mActivity;
    private final int tileSize;

    public OmnibusAdapter(int resId, Activity mActivity) {
        super(resId);
        this.mActivity = mActivity;
        // Two tiles share the width left after 30dp of margins; for example, 1080px wide at
        // density 3 gives (1080 - 90) / 2 = 495px per tile.
        this.tileSize = (ScreenUtils.getActivityScreenWidth(mActivity) - ScreenUtils.dpToPx(mActivity, 30f)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusResultBean item) {
        int count = item.getFolderCount();
        int isPrivate = item.getIsPrivate();
        int shared = item.getShared();
        String name = item.getName();

        // setGone shows the view when its flag is true, so the private badge appears only when
        // isPrivate is 1.
        helper.setGone(R.id.rl_private, isPrivate == 1);
        if (count > 0) {
            // Negative counts fall to the else branch and show "0".
            helper.setText(R.id.tv_omnibus_count, count + "");
        } else {
            helper.setText(R.id.tv_omnibus_count, "0");
        }
        // The invite badge shows only for shared values 2 and 3.
        helper.setGone(R.id.rl_invite, shared == 2 || shared == 3);

        helper.setText(R.id.tv_omnibus_name, name);

        ImageView iv_left = helper.itemView.findViewById(R.id.iv_left);
        ViewGroup.LayoutParams layoutParams = iv_left.getLayoutParams();
        layoutParams.width = tileSize;
        layoutParams.height = tileSize;
        iv_left.setLayoutParams(layoutParams);

        // tv_time is cleared first so a recycled view never shows an earlier row's time.
        helper.setText(R.id.tv_time, "");
        if (!TextUtils.isEmpty(item.getUpdatedAt())) {
            //更新时间
            try {
                String strDate = DateUtils.formatTimeSpan(DateUtils.parseDate(item.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss"), new Date());
                helper.setText(R.id.tv_time, strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Cancels any load still pending on this recycled ImageView so an earlier row's image
        // cannot land after the new one is set.
        Glide.clear(iv_left);

        List<String> mediaUrls = item.getMediaUrls();
        if (mediaUrls != null && mediaUrls.size() > 0) {
            // The loop acts only at index 0, so only the first URL is loaded however long the list
            // is.
            for (int i = 0; i < mediaUrls.size(); i++) {
                if (i == 0) {
                    // The requested width is double the tile edge, for example w_990 for a 495px
                    // tile.
                    GlideUtils.loadImageWithResPlaceholder(mActivity, mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_" + tileSize * 2, iv_left, R.mipmap.default_omnibus_bg);
                }
            }
        } else {
            Glide.with(mActivity).load(R.mipmap.default_omnibus_bg).centerCrop().dontAnimate().into(iv_left);
        }
    }


}
