/*
 * Shows category names as tags, mirroring the brand tag list. chooseMode picks between the large
 * tag view with a close icon, whose tap calls cancel, and the plain tag view, whose tap calls
 * onAllCategoriesClick for the fixed all-categories label or onItemClick with the layout position.
 * The click handlers call the listener directly, so setListener has to be called before any row is
 * tapped.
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

public class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private CategorySelectListener listener;
    private boolean chooseMode;

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        bindCategory(helper, s);
    }

    protected void bindCategory(BaseViewHolder holder, final String name) {
        final BaseViewHolder finalHolder = holder;
        TextView news = holder.getView(R.id.tv_tag_name);
        ImageView cancel = holder.getView(R.id.iv_close);
        TextView big = holder.getView(R.id.tv_tag_name_choose);
        // Both tag views exist in every row; each branch shows one and hides the other, so a
        // recycled row never shows both.
        if (chooseMode) {
            big.setVisibility(View.VISIBLE);
            news.setVisibility(View.GONE);
            big.setText(name);
            // Attaching the listener in each branch replaces any listener an earlier bind left on
            // this view.
            big.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    listener.cancel();
                }
            });
            cancel.setVisibility(View.VISIBLE);
        } else {
            big.setVisibility(View.GONE);
            news.setVisibility(View.VISIBLE);
            news.setText(name);
            cancel.setVisibility(View.GONE);
            news.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Exact label match finds the all-categories entry wherever it sits in the
                    // list.
                    if ("全部品类".equals(name)) {
                        listener.onAllCategoriesClick();
                    } else {
                        // Layout position read at tap time; it equals the data index only when
                        // there are no header views.
                        listener.onItemClick(finalHolder.getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create one; passes 0 as the
     * item layout id.
     */
    protected CategoryAdapter() {
        super(0);
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per tap outcome: cancelling the chosen category, the all-categories entry, and
     * any other category by position.
     */
    public interface CategorySelectListener {
        void onItemClick(int position);

        void cancel();

        void onAllCategoriesClick();
    }
}
