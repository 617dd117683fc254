/*
 * Lists collections for the user to pick from, using two row types from the multi-item base
 * adapter. Type 1 rows use the "create" layout and get no binding. Type 0 rows show the collection
 * name, a share marker and up to four cover thumbnails, and are highlighted when their name equals
 * the name passed to the constructor.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

import java.util.List;

public class SelectOmnibusAdapter extends BaseMultiItemQuickAdapter<OmnibusResultBean, BaseViewHolder> {

    /**
     * Name of the collection to highlight; a null value matches no row, because equals is called
     * on the row's name.
     */
    private String mName;

    public SelectOmnibusAdapter(List<OmnibusResultBean> data,String name) {
        super(data);

        addItemType(1, R.layout.item_omnibus_detail_create);
        addItemType(0, R.layout.item_omnibus_detail_select);
        mName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusResultBean item) {
        bindOmnibus(helper, item);

    }

    protected void bindOmnibus(BaseViewHolder holder, OmnibusResultBean model) {
        switch (holder.getItemViewType()) {
            case 1:
                break;
            case 0:
                String omnibusName = model.getName();
                int shared = model.getShared();
                // The share marker is hidden for shared values 2 and 3 and shown for any other
                // value.
                holder.setGone(R.id.rl_share, shared == 2 || shared == 3);
                holder.setText(R.id.tv_omnibus_name, omnibusName);

                FrameLayout frameLayout = holder.getView(R.id.fl_foreground);


                // The foreground is reset to null on rows that do not match, because a recycled
                // view may still carry the highlight from an earlier row.
                if (!omnibusName.equals(mName)){
                    frameLayout.setForeground(null);
                }else {
                    frameLayout.setForeground(mContext.getResources().getDrawable(R.drawable.color_bg));
                }


                ImageView mImg1 = (ImageView) holder.itemView.findViewById(R.id.iv_left_top);
                ImageView mImg2 = (ImageView) holder.itemView.findViewById(R.id.iv_left_bottom);
                ImageView mImg3 = (ImageView) holder.itemView.findViewById(R.id.iv_right_up);
                ImageView mImg4 = (ImageView) holder.itemView.findViewById(R.id.iv_right_down);
                // Clearing all four images first stops a recycled row from showing old covers. For
                // example, with two URLs, slots 1 and 2 load and slots 3 and 4 stay empty.
                Glide.clear(mImg1);
                Glide.clear(mImg2);
                Glide.clear(mImg3);
                Glide.clear(mImg4);
                List<String> lists = model.getMediaUrls();
                if (lists != null && lists.size() > 0) {
                    // Only indexes 0 to 3 map to an image view, so any URL past the fourth is
                    // ignored. Each loaded URL gets a resize query with width 120 appended.
                    for (int i = 0; i < lists.size(); i++) {
                        switch (i) {
                            case 0:
                                GlideUtils.loadImage(mContext, lists.get(0)+"?x-oss-process=image/resize,m_mfit,w_120", mImg1);
                                break;
                            case 1:
                                GlideUtils.loadImage(mContext, lists.get(1)+"?x-oss-process=image/resize,m_mfit,w_120", mImg2);
                                break;
                            case 2:
                                GlideUtils.loadImage(mContext, lists.get(2)+"?x-oss-process=image/resize,m_mfit,w_120", mImg3);
                                break;
                            case 3:
                                GlideUtils.loadImage(mContext, lists.get(3)+"?x-oss-process=image/resize,m_mfit,w_120", mImg4);
                                break;
                        }
                    }
                }
                break;
        }
    }
}
