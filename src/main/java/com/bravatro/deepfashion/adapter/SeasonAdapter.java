/*
 * Binds season labels in one of two modes chosen by chooseMode. In choose mode the row shows the
 * choose label and the close icon, and a tap calls cancel. Otherwise the plain label is shown, and
 * a tap reports either the all-seasons entry or the picked position to OnSeasonActionListener.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.style.MobileStyle.R;

public class SeasonAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private OnSeasonActionListener listener;
    /**
     * 选择模式默认为false
     */
    private boolean chooseMode;

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        bindSeason(helper,item);
    }

    protected void bindSeason(final BaseViewHolder helper, final String item) {
        TextView tvTagName = helper.getView(R.id.tv_tag_name);
        ImageView ivClose = helper.getView(R.id.iv_close);
        TextView tvChoose = helper.getView(R.id.tv_tag_name_choose);
        // Each branch sets the visibility of the label views and the close icon, so a recycled row
        // shows the right state whatever it displayed before.
        if (chooseMode) {
            tvChoose.setVisibility(View.VISIBLE);
            tvTagName.setVisibility(View.GONE);
            tvChoose.setText(item);
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.cancel();
                }
            });
            ivClose.setVisibility(View.VISIBLE);
        }else {
            tvChoose.setVisibility(View.GONE);
            tvTagName.setVisibility(View.VISIBLE);
            tvTagName.setText(item);
            ivClose.setVisibility(View.GONE);
            tvTagName.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The one literal label routes to onAllSeasonsSelected. Any other item passes
                    // getLayoutPosition, which is read at tap time, so it gives the row's current
                    // place.
                    if ("全部季度".equals(item)) {
                        listener.onAllSeasonsSelected();
                    }else {
                        listener.onSeasonPicked(helper.getLayoutPosition());
                    }

                }
            });

        }
    }

    protected SeasonAdapter() {
        super(0);
    }

    public interface OnSeasonActionListener{
        void cancel();
        void onSeasonPicked(int position);
        void onAllSeasonsSelected();
    }
}
