/*
 * Shows a blog's pictures as square thumbnails in three columns, with an optional selection mode.
 * When editable is true each cell shows a checkbox whose changes are stored on the PictureBean and
 * reported to the hosting BlogDetailsActivity; otherwise the checkbox is hidden. setEditable only
 * changes the flag, so cells already on screen change only after they are bound again.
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
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public class BlogDetailAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    private final Activity mActivity;
    private final int itemWidth;
    /**
     * Read on every bind; false hides the checkboxes.
     */
    private boolean editable = false;

    public BlogDetailAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
        // Each thumbnail is a third of the screen width, e.g. 360 px on a 1080 px screen, used as
        // the square side.
        itemWidth = ScreenUtils.getActivityScreenWidth(activity) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean pictureBean) {
        bindPicture(helper, pictureBean);
    }

    protected void bindPicture(final BaseViewHolder holder, final PictureBean bean) {

        ImageView iv = holder.getView(R.id.rv_show_new);
        ImageLoadUtils.loadSquareImage(mActivity, iv, bean.getMediaUrl(), bean.getAverageHue(), itemWidth);

        CheckBox view = holder.getView(R.id.cb_select);
        // GONE rather than INVISIBLE, so outside edit mode the checkbox takes no space in the
        // cell.
        view.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (editable) {
            // The cast requires the host Activity to be a BlogDetailsActivity whenever edit mode
            // is on.
            holder.setOnCheckedChangeListener(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    VdsAgent.onCheckedChanged(this, compoundButton, b);
                    bean.setChecked(b);
                    ((BlogDetailsActivity) mActivity).refreshBatchState();
                }
            });

            // Set after the listener so a recycled cell shows this bean's state; if the value
            // changes, the listener fires and writes that same value back to the bean.
            if (bean.isChecked()) {
                view.setChecked(true);
            } else {
                view.setChecked(false);
            }
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
