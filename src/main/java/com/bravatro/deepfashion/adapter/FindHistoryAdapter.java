/*
 * Lists search-history keywords, each with a remove button. Removing one deletes it from the
 * adapter's own list, refreshes the list and saves the joined remaining keywords to UserPrefs.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

public class FindHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FindHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String keyword) {
        bindHistoryItem(helper,keyword);
    }


    protected void bindHistoryItem(BaseViewHolder helper, final String keyword){
        helper.setText(R.id.tv_search_list,keyword);
        helper.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Removes only the first equal keyword, so duplicates stay in the list.
                getData().remove(keyword);
                notifyDataSetChanged();
                // Saved after the removal, so the stored history matches what is now displayed.
                UserPrefs.setSearchHistory(KeyboardUtils.join(getData()));

            }
        });
    }


}
