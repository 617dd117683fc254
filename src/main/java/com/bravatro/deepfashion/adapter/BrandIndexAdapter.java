/*
 * Supplies a brand list grouped under index titles, using the indexable-list base class, which
 * decides which rows are section titles and which are brand entries and then calls the matching
 * create and bind pair here. Title rows show the index text. Brand rows show the bean's index
 * field, reflect its selected flag, and pass taps to one registered listener.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.BrandBean;
import com.style.MobileStyle.R;

import me.yokeyword.indexablerv.IndexableAdapter;

public class BrandIndexAdapter extends IndexableAdapter<BrandBean> {
    private LayoutInflater mInflater;
    /**
     * Optional receiver for brand taps; while it is null, taps are ignored.
     */
    private OnBrandSelectedListener listener;

    public BrandIndexAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnBrandSelectedListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_market_condition, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String titleText) {
        // The cast holds because title binds receive holders built by onCreateTitleViewHolder.
        TitleViewHolder tvh = (TitleViewHolder) holder;
        tvh.tvTitle.setText(titleText);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final BrandBean brand) {
        BrandViewHolder bvh = (BrandViewHolder) holder;
        // Set on every bind because holders are recycled; without it a reused row would keep the
        // previous brand's selected look.
        bvh.tvName.setSelected(brand.isSelected());
        // The label is the same value the bean exposes as its index field, so the row text and the
        // section it falls under come from one string.
        bvh.tvName.setText(brand.getFieldIndexBy());
        // A fresh listener is attached on each bind and captures this brand, so a recycled view
        // reports the brand it currently shows.
        bvh.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Instrumentation hook runs before the app's own handling of the click.
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onBrandSelected(brand);
                }
            }
        });
    }

    private class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public BrandViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_sub_sort_content);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Callback that receives the tapped brand bean.
     */
    public interface OnBrandSelectedListener {
        void onBrandSelected(BrandBean bean);
    }
}
