/*
 * Binds a sectioned list in which header rows show a title string and item rows show one album:
 * its name, picture count, private and shared badges, a cover thumbnail, and an added badge when
 * the album's id is among the folders given to setFavoriteFolders. The base class sends header
 * entries to convertHead and other entries to convert, and each one delegates to a bind method.
 * The favorite list is read only at bind time, so setting it affects rows drawn afterwards.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

public class AddOmnibusAdapter extends BaseSectionQuickAdapter<AddOmnibusResultBean, BaseViewHolder> {

    /**
     * When this is null or empty, bindItem skips the added-badge check entirely.
     */
    private ArrayList<PictureBean.FavoriteBean> favoriteFolders;

    public AddOmnibusAdapter(int layoutResId) {
        // The data list starts as null; headers use header_add_omnibus and items use the layout
        // passed in.
        super(layoutResId, R.layout.header_add_omnibus, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AddOmnibusResultBean item) {
        bindHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddOmnibusResultBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, AddOmnibusResultBean item) {
        final OmnibusResultBean data = item.t;

        //判断该相册是否已被添加
        if(null!=favoriteFolders&&favoriteFolders.size()>0){
            // Ids are collected again on each bind; e.g. folder ids [3, 7] with album id 7 show
            // tv_added, and album id 5 hides it.
            ArrayList<Integer> favoriteFolderIds = new ArrayList<>();
            for(int i=0;i<favoriteFolders.size();i++){
                favoriteFolderIds.add(favoriteFolders.get(i).getFolderId());
            }
            if(favoriteFolderIds.contains(data.getId())){
                helper.setGone(R.id.tv_added,true);
            }else{
                helper.setGone(R.id.tv_added,false);
            }
        }

        helper.setText(R.id.tv_omnibus_name, data.getName());
        helper.setText(R.id.tv_omnibus_count, data.getFolderCount() + "张图片");
        List<String> mediaUrls = data.getMediaUrls();


        // setGone(id, true) shows the view and false hides it; a private flag of 1 shows
        // tv_private, and shared values 2 or 3 show tv_share.
        helper.setGone(R.id.tv_private, data.getIsPrivate() == 1);
        helper.setGone(R.id.tv_share, data.getShared() == 2 || data.getShared() == 3);

        ImageView imageView = (ImageView) helper.getView(R.id.iv_picture);
        if (mediaUrls != null && mediaUrls.size() > 0) {
            String firstUrl = mediaUrls.get(0);
            // Only the first media url is used as the cover, with a resize query asking for a 110
            // px wide copy.
            String imgUrl = firstUrl + "?x-oss-process=image/resize,m_mfit,w_110";
            GlideUtils.loadImageWithResPlaceholder(mContext,imgUrl,imageView,R.mipmap.default_omnibus_bg);
        } else {
            // With no url, the default cover is loaded directly, so a reused row never keeps an
            // old picture.
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.default_omnibus_bg)).centerCrop().dontAnimate().into(imageView);
        }
    }

    public void setFavoriteFolders(ArrayList<PictureBean.FavoriteBean> favoriteFolders){
        this.favoriteFolders = favoriteFolders;
    }

    protected void bindHeader(BaseViewHolder helper, AddOmnibusResultBean item) {
        helper.setText(R.id.tv_title,item.header);
    }
}
