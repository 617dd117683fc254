/*
 * Shows recommended albums as cards with a title, creator, picture and view counts, an optional
 * recommendation line and a cover image, and opens the album detail screen on tap. The constructor
 * fixes one thumbnail size that every cover load uses. A tap reports a tracking event tagged with
 * the page set through setSourcePage, records an analytics event naming the visit source, then
 * starts OmnibusDetailActivity with the album id as a string. The activity passed in must be a
 * BaseActivity, because the tap handler casts it.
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsOmnibusAdapter extends BaseQuickAdapter<PublicOmnibusBean, BaseViewHolder> {

    private Activity mActivity;

    private int thumbSize;

    /**
     * Sent with the click tracking event; it stays null until setSourcePage is called.
     */
    private String sourcePage;


    public AdsOmnibusAdapter(Activity mActivity, int layoutResId) {
        super(layoutResId);
        this.mActivity = mActivity;
        Float itemSize = 5 * ScreenUtils.getDensity(mActivity);
        // Half the screen width minus 5 dp; e.g. a 1080 px wide screen at density 3 gives 540 - 15
        // = 525 px.
        thumbSize = (int) (ScreenUtils.getActivityScreenWidth(mActivity) / 2 - itemSize);
    }


    @Override
    protected void convert(BaseViewHolder helper, PublicOmnibusBean item) {
        bindItem(helper, item);
    }


    protected void bindItem(BaseViewHolder helper, final PublicOmnibusBean item) {
        ImageView ivTop = (ImageView) helper.getView(R.id.iv_top);

        TextView tvAddMiddle = (TextView) helper.getView(R.id.tv_middle);

        helper.setText(R.id.tv_top, item.getName())
                .setText(R.id.tv_bottom_left, "by  " + item.getCreaterName())
                .setText(R.id.tv_bottom_right, item.getCount() + "")
                .setText(R.id.tv_count, item.getViewCount() + "");
        if (TextUtils.isEmpty(item.getRecommendWord())) {
            tvAddMiddle.setVisibility(View.GONE);
        } else {
            tvAddMiddle.setVisibility(View.VISIBLE);
            tvAddMiddle.setText(item.getRecommendWord());
        }
        // Clears the reused view's old picture before the new load starts.
        ivTop.setImageDrawable(null);
        // A cover url is used only when the list exists, has an entry and its first entry is
        // non-empty; otherwise the default cover resource is loaded at the same size.
        if (item.getMediaUrls() != null && item.getMediaUrls().size() > 0 && !TextUtils.isEmpty(item.getMediaUrls().get(0))) {
            final String imgUrl = item.getMediaUrls().get(0);

            ImageLoadUtils.loadImageWithPlaceholder(mActivity, ivTop, imgUrl, thumbSize, R.mipmap.default_omnibus_bg);
        } else {
            ImageLoadUtils.loadImageResource(mActivity, ivTop, thumbSize, R.mipmap.default_omnibus_bg);
        }
        // The listener captures this row's item, and rebinding replaces it, so a tap always refers
        // to the item currently shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击事件埋点
                TrackReporter.create((BaseActivity) mActivity)
                        .trackPicture("2200001", TrackBeanFactory.createAlbumPictureBean(item.getId() + "", sourcePage));

                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                // isCollection set to true and the id are the extras the detail screen receives.
                intent.putExtra("isCollection", true);

                //精选集详情页-访问来源
                JSONObject jsonObject = new JSONObject();
                // A failure to add the property is only logged; the event is still sent, possibly
                // without it.
                try {
                    jsonObject.put("来源页面", "主页推荐精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "精选集详情页-页面的访问来源", jsonObject);

                intent.putExtra("id", item.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }
}
