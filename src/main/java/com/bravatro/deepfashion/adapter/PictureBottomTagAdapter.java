/*
 * Binds picture tags in two layouts chosen by item type. Type 0 shows a card whose background and
 * text colours cycle by the item's index and whose icon is loaded from the tag's media URL. Type 1
 * only shows the tag name.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.PictureTagBottomBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

import java.util.List;

public class PictureBottomTagAdapter extends BaseMultiItemQuickAdapter<PictureTagBottomBean, BaseViewHolder> {


    /**
     * Both colour arrays hold three entries, so one index picks a matching background and text
     * colour.
     */
    private int[] tagBackgroundColors = {
        Color.parseColor("#f2f5ff"),
            Color.parseColor("#fffbf5"),
            Color.parseColor("#f6f2ff")
    };

    private int[] tagTextColors = {
            Color.parseColor("#485ea5"),
            Color.parseColor("#84745d"),
            Color.parseColor("#8777aa")
    };

    /**
     * Registers the layout for each type value an item can report, 0 or 1.
     */
    public PictureBottomTagAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_picture_tag_bottom);
        addItemType(1, R.layout.item_picture_tag_bottom_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureTagBottomBean item) {
        bindTagItem(helper, item);
    }

    protected void bindTagItem(BaseViewHolder helper, PictureTagBottomBean item) {
        if (helper.getItemViewType() == 0) {
            // Colours repeat every three items, for example index 4 gives 4 % 3 = 1 and uses the
            // second entry.
            helper.itemView.setBackgroundColor(tagBackgroundColors[item.getIndex()%tagBackgroundColors.length]);

            helper.setText(R.id.tv_title, item.getTag());
            helper.setTextColor(R.id.tv_title, tagTextColors[item.getIndex() % tagBackgroundColors.length]);
            helper.setTextColor(R.id.tv_arrow, tagTextColors[item.getIndex() % tagBackgroundColors.length]);

            // The icon URL is the tag media URL plus a resize query whose width is 60dp converted
            // to pixels.
            StringBuilder sb = new StringBuilder(item.getTagMediaUrl());
            sb.append("?x-oss-process=image/resize,m_mfit,w_").append(ScreenUtils.dpToPx(mContext, 60.0F));
            ImageView icon = helper.getView(R.id.iv_icon);
            GlideUtils.loadImageWithPlaceholder(mContext, sb.toString(), icon);
        } else if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_name, item.getTag());
        }
    }
}
