/*
 * Specialises the picture grid for one collection's detail page. A tap opens the picture details
 * screen with the whole list's ids, per-item platform types and the collection's info. The like
 * action branches on ownership: for the user's own collection it ensures a default folder exists
 * on the server and then opens the collection picker. For someone else's collection it saves the
 * picture straight into the default collection. setOmnibusInfo supplies the ownership flag and the
 * extras for the details screen. Clicks and the start of collecting are also sent to the Zhuge
 * analytics SDK.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OmnibusPictureAdapter extends PictureAdapter {
    /**
     * Collection id given at construction; it is sent both as an analytics property and as an
     * intent extra.
     */
    private String omnibusId;
    private String omnibusName;
    private String useName;
    /**
     * Chooses between chooseOmnibus and favoritePicture in onLikeClick; it stays false until
     * setOmnibusInfo is called.
     */
    private boolean isSelf;
    private int userId;

    public OmnibusPictureAdapter(Activity activity, String id, int columnWidth, String source, String fromPage) {
        // Passes a fixed page label to the base adapter in place of a caller-supplied one.
        super(activity, columnWidth, "精选集详情页", source, fromPage);
        this.omnibusId = id;
    }

    @Override
    protected void openPictureDetails(PictureBean mPicture) {
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("from", fromPage);

        PictureBean.BloggerBean blogger = mPicture.getBlogger();
        ArrayList<Integer> typeList = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();
        // The type list is filled only when the tapped picture has a blogger; otherwise an empty
        // list is sent with platform 1.
        if (blogger != null) {
            intent.putExtra("platformId", blogger.getPlatformId());
            // Filled only when the tapped picture has a blogger. Items without one count as
            // platform 1.
            for (PictureBean pictureBean : getData()) {
                PictureBean.BloggerBean itemBlogger = pictureBean.getBlogger();
                typeList.add(itemBlogger != null ? itemBlogger.getPlatformId() : 1);
            }
        } else {
            intent.putExtra("platformId", 1);
        }
        // For platforms 3 and 4 the list holds source post ids and for all other items their own
        // ids, one entry per item in data order.
        for (PictureBean pictureBean : getData()) {
            PictureBean.BloggerBean blogger1 = pictureBean.getBlogger();
            if (blogger1 != null && (blogger1.getPlatformId() == 3 || blogger1.getPlatformId() == 4)) {
                picList.add(pictureBean.getSourcePostId() + "");
            } else {
                picList.add(pictureBean.getId() + "");
            }
        }

        // The same platform rule picks the tapped picture's id, so picId matches its entry in
        // picList.
        if (blogger != null && (blogger.getPlatformId() == 3 || blogger.getPlatformId() == 4)) {
            intent.putExtra("picId", mPicture.getSourcePostId() + "");
        } else {
            intent.putExtra("picId", mPicture.getId() + "");
        }
        intent.putExtra("trackSourceType'", sourceType);
        intent.putExtra("sourcePage", sourcePage);
        intent.putIntegerArrayListExtra("type", typeList);
        intent.putStringArrayListExtra("picList", picList);
        intent.putExtra("omnibusName", omnibusName);
        intent.putExtra("useName", useName);
        intent.putExtra("isSelf", isSelf);
        // userId is sent as a string, so an unset id arrives as "0".
        intent.putExtra("userIdString", userId + "");
        intent.putExtra("omnibusId",  omnibusId);
        mContext.startActivity(intent);

        // 诸葛io埋点 图片列表的点击
        JSONObject v8Properties = new JSONObject();
        try {
            v8Properties.put("精选集ID", omnibusId);
            v8Properties.put("图片ID", mPicture.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, fromPage + "-图片列表的点击", v8Properties);



    }

    /**
     * Stores the values read by openPictureDetails and onLikeClick; call it before the user can
     * tap a picture.
     */
    public void setOmnibusInfo(String omnibusName, String useName, boolean isSelf, int userId) {
        this.omnibusName = omnibusName;
        this.useName = useName;
        this.isSelf = isSelf;
        this.userId = userId;
    }

    @Override
    public void onLikeClick(PictureBean pictureBean, BaseViewHolder helper) {
        PictureBean.BloggerBean blogger = pictureBean.getBlogger();
        if (blogger != null && blogger.getPlatformId() == 2) {
            trackPictureClick(pictureBean.getId() + "", "", blogger.getId() + "", "2", helper.getAdapterPosition());
        } else if (blogger != null) {
            trackPictureClick(pictureBean.getId() + "", blogger.getId() + "", "", blogger.getPlatformId() + "", helper.getAdapterPosition());
        } else {
            trackPictureClick(pictureBean.getId() + "", "", "", "1", helper.getAdapterPosition());
        }
        if (isSelf) {
            chooseOmnibus(pictureBean);
        } else {
            favoritePicture(pictureBean);
        }
    }

    public void chooseOmnibus(final PictureBean picture) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // mActivity is cast to BaseActivity so the request joins its subscriptions, so this
        // adapter needs a BaseActivity host.
        RequestHelper.getInstance(((BaseActivity) mActivity).getSubscriptions()).request(apiService.getOrAddDefaultFolder(), new BaseSubscriber(mActivity) {
            @Override
            protected void onSuccess(Object t) {
                // The result is cast to a string result without a type check.
                handleResult((BaseResultBean<String>) t);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showToastLong(R.string.rhServerError);
            }

            protected void handleResult(
                    BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // Success only confirms the default folder; the picker opened next lets the
                    // user choose.
                    openPopFragment(picture);
                } else {
                    ToastUtils.showToastLongText("获取精选集列表失败");
                }
            }
        });
    }

    @Override
    public void favoritePicture(PictureBean picture) {
        String remark = picture.getFavoriteRemark();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // A null remark is sent as an empty string.
        RequestHelper.getInstance(((BaseActivity) mActivity).getSubscriptions()).request(apiService.addDefaultFavorite(RequestParams.favoriteRemarkParams(picture.getId() + "", (remark == null ? "" : remark))), new BaseSubscriber(mActivity) {
            @Override
            protected void onSuccess(Object t) {
                handleResult((BaseResultBean<PictureBean.FavoriteBean>) t);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<PictureBean.FavoriteBean> t) {
                if (t.isSuccess()) {
                    // Reports success with the folder id returned by the server, labelled as the
                    // default collection.
                    showCollectSuccess(t.getResult().getFolderId(), picture.getMediaUrl(), "默认精选集");
                } else {
                    ToastUtils.showToastLongText(t.getErrorDesc());
                }
            }
        });
    }

    protected void openPopFragment(PictureBean item) {

        // 诸葛io埋点 开始精选
        JSONObject v8Properties = new JSONObject();
        try {
            v8Properties.put("图片ID", item.getId());
            v8Properties.put("来源页面", fromPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracked before the picker screen is started, so the event is sent even if the launch
        // fails.
        ZhugeSDK.getInstance().track(mContext, "开始精选", v8Properties);







        Intent intent = new Intent(mActivity, PopFragmentActivity.class);
        intent.putExtra("id", item.getId());
        List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
        // The favourite list is cast to ArrayList for the parcelable extra, so getFavoriteList
        // must return an ArrayList of Parcelable items; null is passed through as null.
        intent.putParcelableArrayListExtra("dataBean", favoriteList != null ? (ArrayList<? extends Parcelable>) favoriteList : null);
        String favoriteRemark = item.getFavoriteRemark();
        intent.putExtra("omnibusDes", favoriteRemark == null ? "" : favoriteRemark);
        intent.putExtra("picUrl", item.getMediaUrl());
        intent.putExtra("fragmentId", 2);
        mActivity.startActivity(intent);
        // Replaces the default activity transition with the pop-open animation.
        mActivity.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
    }


}
