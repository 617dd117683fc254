/*
 * Shows a show's pictures, each loaded at a size based on half the screen width, and opens
 * PictureDetailsActivity when a picture is tapped. The source page given to the constructor is
 * passed on with every tap, together with the ids of all pictures in the adapter.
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
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;

public class ShowBottomAdapter extends BaseQuickAdapter<ShowPictureBean, BaseViewHolder> {

    private String sourcePage;
    /**
     * Half the activity's screen width minus 15 density units. For a 1080-pixel screen at density
     * 3 that is 540 - 45 = 495 pixels.
     */
    private int imageSize;
    private Activity mActivity;
    public ShowBottomAdapter(Activity context,int layoutResId,String sourcePage) {
        super(layoutResId);
        mActivity =context;
        Float size =  ScreenUtils.getDensity(mActivity)*15;
        imageSize =(int) (ScreenUtils.getActivityScreenWidth(mActivity)/2- size);
        this.sourcePage = sourcePage;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowPictureBean item) {
        bindPicture(helper, item);
    }

    protected void bindPicture(BaseViewHolder holder, final ShowPictureBean model) {
        ImageView picture = (ImageView) holder.getView(R.id.rv_show_new);
        ImageLoadUtils.loadImage(mActivity, picture, model.getMediaUrl(), model.getAverageHue(), model.getWidth(), model.getHeight(), imageSize);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, PictureDetailsActivity.class);
                intent.putExtra("platformId", 2);
                intent.putExtra("sourcePage",sourcePage);
                intent.putExtra("picId", model.getId()+"");
                // The id list is built at tap time from the adapter's current data in display
                // order, so pictures added after this row was bound are included. Ids are sent as
                // strings, like the tapped picId.
                ArrayList<String> picIds = new ArrayList<>();
                for (ShowPictureBean picture: getData()) {
                    picIds.add(picture.getId()+"");
                }
                intent.putStringArrayListExtra("picList", picIds);
                mContext.startActivity(intent);
            }
        });
    }
}
