/*
 * Binds collection cards for a two-column list: name, creator, item count, view count, an optional
 * recommendation line and a cover image. The cover is the first media URL, or a default background
 * when there is none. Tapping a card reports a tracking event through the host BaseActivity and
 * opens the collection detail with isCollection set to true and the collection id as a string. The
 * constructor only accepts the picture-added collection list screen as its activity.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;

public class PictureAddedOmnibusAdapter extends BaseQuickAdapter<OmnibusWithPictureBean,BaseViewHolder> {
    private int itemWidth;
    private Activity mActivity;

    private final String sourceTag;

    public PictureAddedOmnibusAdapter(PictureAddedOmnibusListActivity activity, int layoutResId, String sourceTag) {
        super(layoutResId);
        mActivity = activity;
        // Images are sized to half the screen width minus 5dp, for example 1080px at density 3
        // gives 540 - 15 = 525px.
        Float spacing = (5 * ScreenUtils.getDensity(mActivity));
        itemWidth =  (int) ((ScreenUtils.getActivityScreenWidth(mActivity)) / 2 - spacing);
        this.sourceTag=sourceTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusWithPictureBean item) {
        bindOmnibusItem(helper, item);
    }

    protected void bindOmnibusItem(final BaseViewHolder helper,final OmnibusWithPictureBean omnibus){
        ImageView ivTop = helper.getView(R.id.iv_top);
        TextView tvDesc = helper.getView(R.id.tv_middle);
        helper.setText(R.id.tv_top,omnibus.getName());
        helper.setText(R.id.tv_bottom_left,"by  "+omnibus.getCreaterName());
        helper.setText(R.id.tv_bottom_right,omnibus.getCount()+"");
        helper.setText(R.id.tv_count, omnibus.getViewCount()+"");

        final long omnibusId = omnibus.getId();

        // The recommendation line is hidden when empty, so the card shrinks instead of keeping a
        // blank line.
        if(TextUtils.isEmpty(omnibus.getRecommendWord())){
            tvDesc.setVisibility(View.GONE);
        }else{
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(omnibus.getRecommendWord());
        }

        // Clears the old drawable first so a recycled view does not show the previous card's cover
        // while the new image loads.
        ivTop.setImageDrawable(null);
        // The default background is used when the URL list is null, empty, or its first entry is
        // empty.
        if (omnibus.getMediaUrls() != null && omnibus.getMediaUrls().size() > 0 && !TextUtils.isEmpty(omnibus.getMediaUrls().get(0))) {
            String mediaUrl = omnibus.getMediaUrls().get(0);
            ImageLoadUtils.loadImageWithPlaceholder(mActivity,ivTop,mediaUrl,itemWidth,R.mipmap.default_omnibus_bg);
        }else{
            ImageLoadUtils.loadImageResource(mActivity,ivTop,itemWidth,R.mipmap.default_omnibus_bg);
        }

        // 点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking is recorded before the detail screen starts, and it tags the event with
                // the collection id and "pic_detail".
                TrackReporter.create((BaseActivity) mActivity).trackPicture("2200001", TrackBeanFactory.createAlbumPictureBean(""+omnibus.getId(),"pic_detail"));

                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                intent.putExtra("isCollection",true);
                intent.putExtra("id",""+omnibus.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
