/*
 * Shows omnibus entries in two row types registered in the constructor: type 1 uses the
 * item_omnibus_detail_create layout and type 0 the item_omnibus_detail layout, with
 * BaseMultiItemQuickAdapter reading each bean's type to choose. Only type 0 rows are bound here:
 * the name, visibility of the rl_share view, and up to four cover images placed in a fixed
 * two-by-two grid. Type 1 rows are left as inflated.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

import java.util.List;

public class DetailOmnibusAdapter extends BaseMultiItemQuickAdapter<OmnibusResultBean, BaseViewHolder> {
    public DetailOmnibusAdapter(List<OmnibusResultBean> data) {
        super(data);
        addItemType(1, R.layout.item_omnibus_detail_create);
        addItemType(0, R.layout.item_omnibus_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusResultBean omnibusResultBean) {
        bindOmnibus(helper, omnibusResultBean);
    }

    protected void bindOmnibus(final BaseViewHolder holder, OmnibusResultBean bean) {
        if (holder.getItemViewType() == 0) {
            //普通模式
            String name = bean.getName();
            int shared = bean.getShared();

            // setGone shows rl_share only when shared is 2 or 3, and hides it for any other value.
            holder.setGone(R.id.rl_share, shared == 2 || shared == 3);

            holder.setText(R.id.tv_omnibus_name, name);
            ImageView imageView_1 = holder.itemView.findViewById(R.id.iv_left_top);
            ImageView imageView_2 = holder.itemView.findViewById(R.id.iv_left_bottom);
            ImageView imageView_3 = holder.itemView.findViewById(R.id.iv_right_up);
            ImageView imageView_4 = holder.itemView.findViewById(R.id.iv_right_down);
            // Clearing all four first cancels a recycled row's earlier loads, so its old images do
            // not stay when this entry has fewer than four URLs.
            Glide.clear(imageView_1);
            Glide.clear(imageView_2);
            Glide.clear(imageView_3);
            Glide.clear(imageView_4);
            List<String> mediaUrls = bean.getMediaUrls();
            // A null or empty list leaves all four images cleared.
            if (null != mediaUrls && mediaUrls.size() > 0) {
                // Only the first four URLs are used; with two URLs only the left-top and
                // left-bottom images are loaded and the other two stay cleared.
                for (int i = 0; i < mediaUrls.size(); i++) {
                    switch (i) {
                        case 0:
                            // Each URL gets a resize query appended: the first and fourth slots
                            // ask for width 140, the middle two for width 70.
                            GlideUtils.loadImage(mContext, mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_140", imageView_1);
                            break;
                        case 1:
                            GlideUtils.loadImage(mContext, mediaUrls.get(1) + "?x-oss-process=image/resize,m_mfit,w_70", imageView_2);
                            break;
                        case 2:
                            GlideUtils.loadImage(mContext, mediaUrls.get(2) + "?x-oss-process=image/resize,m_mfit,w_70", imageView_3);
                            break;
                        case 3:
                            GlideUtils.loadImage(mContext, mediaUrls.get(3) + "?x-oss-process=image/resize,m_mfit,w_140", imageView_4);
                            break;
                    }
                }
            }
        }
    }
}
