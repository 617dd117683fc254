/*
 * Shows pictures in a two-column grid for batch selection, with each cell's checked state kept on
 * its ShowPictureBean. bindPicture loads the image at a computed column width, then wires the
 * checkbox and the whole cell. Tapping the cell flips the checkbox. The checkbox listener writes
 * the new state into the bean and asks the hosting ShowBatchActivity to refresh its batch state,
 * so the Activity given to the constructor has to be a ShowBatchActivity for the cast in that
 * listener to succeed.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.ui.ShowBatchActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class BatchShowPictureAdapter extends BaseQuickAdapter<ShowPictureBean, BaseViewHolder> {

    private Activity mActivity;
    private int itemWidth;

    public BatchShowPictureAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
        // Ten density-independent pixels in real pixels, e.g. 30 px at density 3.0.
        Float density = 10 * ScreenUtils.getDensity(activity);
        // Half the screen width less that margin, so two columns fit: a 1080 px screen at density
        // 3.0 gives 540 - 30 = 510 px, which the image loader receives as its target width.
        itemWidth = (int) ((ScreenUtils.getActivityScreenWidth(activity) / 2) - density);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowPictureBean showPictureBean) {
        bindPicture(helper, showPictureBean);
    }

    protected void bindPicture(final BaseViewHolder holder, final ShowPictureBean bean) {
        ImageView iv = holder.getView(R.id.rv_show_new);
        ImageLoadUtils.loadImage(mActivity, iv, bean.getMediaUrl(), bean.getAverageHue(), bean.getWidth(), bean.getHeight(), itemWidth);
        final CheckBox checkBox = holder.getView(R.id.cb_select);
        // Attached before the checked state is restored below. When a recycled view's old state
        // differs from this bean's, restoring it fires this listener, which writes the same value
        // back to the bean and refreshes the activity.
        holder.setOnCheckedChangeListener(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                bean.setChecked(b);
                ((ShowBatchActivity) mActivity).refreshBatchState();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggled through the holder so the checked-change listener above runs and updates
                // the bean and the activity.
                holder.setChecked(R.id.cb_select, !checkBox.isChecked());
            }
        });
        // Same view as checkBox; copying the bean's flag onto it makes a recycled cell show this
        // item's state rather than the previous item's.
        final CheckBox view = holder.getView(R.id.cb_select);
        if (bean.isChecked()) {
            view.setChecked(true);
        } else {
            view.setChecked(false);
        }
    }
}
