/*
 * Shows the top-level tag choices. Each row shows a name and a background icon.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.EditorTagBean;
import com.style.MobileStyle.R;

/**
 * 顶部一级标签
 */
public class PictureTopTagAdapter extends BaseQuickAdapter<EditorTagBean, BaseViewHolder> {

    /**
     * Icons are used in this order for rows 0 to 7, giving eight positions in all.
     */
    private int[] tagIcons={R.mipmap.shirt,R.mipmap.overcoat,R.mipmap.jacket,R.mipmap.one_piece_dress,R.mipmap.clothes,R.mipmap.hoodie,R.mipmap.pants,R.mipmap.knitwear};

    public PictureTopTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindTag(BaseViewHolder holder, EditorTagBean bean) {
        // The second-level name is shown when present; an empty one falls back to the first level.
        if (TextUtils.isEmpty(bean.getSecondLevel())){
            holder.setText(R.id.tv_name,bean.getFirstLevel());
        }else{
            holder.setText(R.id.tv_name,bean.getSecondLevel());
        }
        // The icon is chosen by the row's layout position, not by anything in the bean.
        holder.setImageResource(R.id.iv_bg,tagIcons[holder.getLayoutPosition()]);
    }


    @Override
    protected void convert(BaseViewHolder helper, EditorTagBean item) {
        bindTag(helper,item);
    }
}
