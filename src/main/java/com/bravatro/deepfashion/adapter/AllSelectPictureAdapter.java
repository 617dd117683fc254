/*
 * Shows pictures in a selection grid for batch work, each with its image, the blogger's avatar or
 * a colored initials badge, the nickname and a checkbox. Checked state lives on each PictureBean,
 * so it survives row reuse. The checkbox listener writes that state back and calls
 * OmnibusBatchActivity.updateButtons, so the activity passed in must be that class. Tapping
 * anywhere on the row toggles the checkbox, which goes through the same listener.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.ui.OmnibusBatchActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class AllSelectPictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    private Activity mActivity;

    private int thumbSize;


    public AllSelectPictureAdapter(Activity mActivity,int layoutResId) {
        super(layoutResId);
        this.mActivity = mActivity;
        Float itemSize = 10 * ScreenUtils.getDensity(mActivity);
        // Half the screen width minus 10 dp; e.g. 1080 px at density 3 gives 540 - 30 = 510 px,
        // used as the target size for every picture load.
        thumbSize = (int) (ScreenUtils.getActivityScreenWidth(mActivity) / 2 - itemSize);
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final PictureBean item) {

        ImageView ivPic = (ImageView) helper.getView(R.id.pv_p_new);
        ImageView ivHead = (ImageView) helper.getView(R.id.rv_head);
        TextView tvPreHead = (TextView) helper.getView(R.id.tv_s_head);

        // Reset on each bind because rows are reused.
        helper.setImageResource(R.id.iv_like, R.mipmap.icon_home_not_added_omnibnus);


        String imgUrl = item.getMediaUrl();
        String hue = item.getAverageHue();
        int width = item.getWidth();
        int height = item.getHeight();
        // Width, height and average hue travel with the url, so the loader can size and tint the
        // slot before the image arrives.
        ImageLoadUtils.loadImage(mActivity, ivPic, imgUrl, hue, width, height, thumbSize);
        // Bloggers on platform 2 or 4 get the text badge instead of a head image.
        if (item.getBlogger().getPlatformId() == 2 || item.getBlogger().getPlatformId() == 4) {
            bindAvatarPlaceholder(tvPreHead, item.getAverageHue(), item.getBlogger().getNickname());
            tvPreHead.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
        } else {
            ivHead.setVisibility(View.VISIBLE);
            tvPreHead.setVisibility(View.GONE);
            String imgHead = item.getBlogger().getHeadImg();
            // Asks for a 46 px wide avatar.
            String imgHeadUrl = imgHead + "?x-oss-process=image/resize,m_mfit,w_46";
            GlideUtils.loadImageWithTransform(mActivity,imgHeadUrl,ivHead, R.mipmap.blog_avager);
        }

        helper.setText(R.id.tv_nickname, item.getBlogger().getNickname());

        final CheckBox checkBox = helper.getView(R.id.cb_select);
        // The new listener is set before the checked state is restored below, so restoring a
        // reused row notifies this item and not the one the row showed before. The restore fires
        // the listener only when the state differs; it then writes back the same value and
        // refreshes the buttons.
        helper.setOnCheckedChangeListener(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                item.setChecked(isChecked);
                ((OmnibusBatchActivity)mActivity).updateButtons();
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Goes through setChecked so that the listener above updates the item.
                helper.setChecked(R.id.cb_select,!checkBox.isChecked());
            }
        });

        CheckBox cb_select = helper.getView(R.id.cb_select);
        if(item.isChecked()){
            cb_select.setChecked(true);
        }else{
            cb_select.setChecked(false);
        }
    }


    /**
     * Tints the view's background, which must be a GradientDrawable, with the normalized hue, and
     * writes at most the first two characters of the name; e.g. "Alice" gives "Al" and "Bo" stays
     * "Bo". The view is left invisible here, and the caller makes it visible afterwards. An
     * unparsable color makes Color.parseColor throw IllegalArgumentException.
     */
    private void bindAvatarPlaceholder(TextView view, String averageHue, String userName) {
        view.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
        averageHue = ScreenUtils.normalizeColor(averageHue);
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(Color.parseColor(averageHue));
        // An empty name leaves the text unchanged, so only the color is set.
        if (TextUtils.isEmpty(userName))
            return;
        if (userName.length() > 2) {
            view.setText(userName.substring(0, 2));
        } else {
            view.setText(userName);
        }
    }
}
