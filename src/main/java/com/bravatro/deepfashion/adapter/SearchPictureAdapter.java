/*
 * Binds search-result pictures. Each row uses either the OSS image with its own size or, when that
 * is missing, the small image on the base server with the small size. The chosen URL, a grey
 * placeholder colour, the dimensions and the screen width go to ImageLoadUtils.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.style.MobileStyle.R;

public class SearchPictureAdapter extends BaseQuickAdapter<SearchPictureBean.ResultListBean,BaseViewHolder>{
    private Activity mActivity;
    private int mScreenWidth;


    @Override
    protected void convert(BaseViewHolder helper, SearchPictureBean.ResultListBean item) {
        bindPicture(helper,item);
    }

    protected void bindPicture(BaseViewHolder helper, SearchPictureBean.ResultListBean item) {
        ImageView ivSearch = helper.getView(R.id.iv_search);
        // The Activity and the screen width are taken from the first bound view and then kept. If
        // that context is not an Activity, mActivity stays null and is passed as null.
        if (mActivity == null && helper.itemView.getContext() instanceof Activity) {
            mActivity = (Activity) helper.itemView.getContext();
        }
        if (mScreenWidth == 0) {
            mScreenWidth = helper.itemView.getResources().getDisplayMetrics().widthPixels;
        }
        String ossUrl = item.getOssUrl();
        // An empty OSS URL falls back to the base URL plus the small path, with the small width
        // and height.
        if (TextUtils.isEmpty(ossUrl)) {
            ossUrl = ServerUrls.getBaseUrl()+item.getSmallUrl();
            ImageLoadUtils.loadImage(mActivity, ivSearch, ossUrl, "#f0f0f0", item.getSmallWidth(), item.getSmallHeight(),mScreenWidth);
        }else {
            ImageLoadUtils.loadImage(mActivity, ivSearch, ossUrl, "#f0f0f0", item.getOssWidth(), item.getOssHeight(),mScreenWidth);
        }

    }

    protected SearchPictureAdapter() {
        super(0);
    }
}
