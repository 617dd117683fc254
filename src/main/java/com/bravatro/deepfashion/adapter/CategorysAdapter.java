/*
 * Shows a category list in which title rows and plain category rows share one layout. The bean's
 * isTitle flag decides which text view, arrow and divider are visible. Every row's root layout
 * takes taps and reports the arrow view with the row's layout position to the
 * CategoryArrowListener, so the caller can act on that arrow image directly.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.CategoryDetailBean;
import com.style.MobileStyle.R;

public class CategorysAdapter extends BaseQuickAdapter<CategoryDetailBean, BaseViewHolder> {
    /**
     * When null, row taps do nothing.
     */
    private CategoryArrowListener listener;

    @Override
    protected void convert(BaseViewHolder helper, CategoryDetailBean categoryDetailBean) {
        bindCategoryItem(helper, categoryDetailBean);
    }

    protected void bindCategoryItem(BaseViewHolder holder, final CategoryDetailBean bean) {
        final BaseViewHolder finalHolder = holder;
        TextView headerView = holder.getView(R.id.tv_tile_name);
        TextView categoryView = holder.getView(R.id.tv_category_name);
        // Final so the click handler can pass this exact view to the listener.
        final ImageView arrowView = holder.getView(R.id.iv_down);
        View cutLineView = holder.getView(R.id.view_cut_line);
        RelativeLayout rootView = holder.getView(R.id.rl);

        // Title rows show the header text, arrow and cut line; category rows show only their text.
        // Each branch sets all four views because holders are recycled between the two kinds.
        if (bean.isTitle()) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(bean.getContent());
            categoryView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            cutLineView.setVisibility(View.VISIBLE);
        } else {
            categoryView.setVisibility(View.VISIBLE);
            categoryView.setText(bean.getContent());
            headerView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            cutLineView.setVisibility(View.GONE);
        }

        // The root layout takes the tap for both kinds; category rows still pass their arrow view,
        // which is hidden for them.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    // Layout position read at tap time; it equals the data index only when there
                    // are no header views.
                    listener.onArrowClick(arrowView, finalHolder.getLayoutPosition());
                }
            }
        });

    }

    /**
     * Protected, so only subclasses or classes in this package can create one; passes 0 as the
     * item layout id.
     */
    protected CategorysAdapter() {
        super(0);
    }

    public interface CategoryArrowListener {
        /**
         * Receives the tapped row's arrow view and its layout position.
         */
        void onArrowClick(ImageView view, int position);
    }
}
