/*
 * Binds picture items for a two-column grid and handles their taps. Each row loads the picture at
 * the column width. For the blogger it shows either a two-character label on the picture's average
 * colour or a round avatar. It sets up three clicks: the image opens a detail screen that receives
 * the IDs and platform types of every loaded item, the centre area opens a brand or blogger page,
 * and the like area records a tracking event and then sends a favourite request. sourcePage and
 * sourceType, fixed at construction, are passed into both tracking and the launched screens.
 * mActivity is cast to BaseActivity for tracking and favouriting, so it must be one.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ThrottledClickListener;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item layouts must contain pv_p_new, rv_head, tv_s_head, tv_nickname, ll_center and rl_like,
 * because the bind step looks all of them up.
 */
public class PictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    protected int itemWidth;
    protected Activity mActivity;
    /**
     * Page name sent as the "from" extra to the detail screen and as the source page in the
     * analytics event when a blogger page is opened.
     */
    protected String fromPage;

    /**
     * 埋点参数
     */
    protected String sourcePage;
    protected String sourceType;

    public PictureAdapter(Activity activity, int layoutResId, String fromPage,String sourcePage,String sourceType) {
        super(layoutResId);
        this.fromPage = fromPage;
        this.mActivity = activity;
        // The column width is half the screen width minus 10dp, for example 1080px wide at density
        // 3 gives 540 - 30 = 510px, and each image is scaled to it.
        Float spacing = (10 * ScreenUtils.getDensity(activity));
        itemWidth = (int) ((ScreenUtils.getActivityScreenWidth(activity)) / 2 - spacing);
        this.sourcePage = sourcePage;
        this.sourceType = sourceType;

    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        bindPictureItem(helper, item);
    }

    protected void bindPictureItem(BaseViewHolder helper, PictureBean item) {
        ImageView image = helper.getView(R.id.pv_p_new);
        ImageView imageView = helper.getView(R.id.rv_head);
        TextView tvHead = helper.getView(R.id.tv_s_head);

        ImageLoadUtils.loadImage(mActivity, image, item.getMediaUrl(),item.getAverageHue(), item.getWidth(), item.getHeight(),itemWidth);
        PictureBean.BloggerBean blogger = item.getBlogger();
        // Platforms 2 and 4 show a coloured text label in place of the avatar. All other cases,
        // including a missing blogger, show the avatar.
        if (blogger != null && (blogger.getPlatformId() == 2 || blogger.getPlatformId() == 4)) {
            setTagLabel(tvHead, item.getAverageHue(), blogger.getNickname());
            tvHead.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            String headImg = blogger != null ? blogger.getHeadImg() : null;
            // Adds a resize query so the server returns an image 46px wide. When there is no
            // blogger, the URL starts from the string "null".
            String imgUrl2 = headImg + "?x-oss-process=image/resize,m_mfit,w_46";
            GlideUtils.loadImageWithTransform(mActivity, imgUrl2, imageView, R.mipmap.blog_avager);
        }

        // Shows an empty nickname when the item has no blogger, so a recycled row does not keep
        // the previous row's name.
        helper.setText(R.id.tv_nickname, blogger != null ? blogger.getNickname() : "");

        image.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                openPictureDetails(item);
            }
        });

        ((LinearLayout) helper.getView(R.id.ll_center)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A missing blogger ignores the tap. Platforms 3, 4, 5 and 6 also open nothing.
                if(item == null || item.getBlogger() == null)return;
                if(item.getBlogger().getPlatformId() == 4
                        || item.getBlogger().getPlatformId() == 3
                        || item.getBlogger().getPlatformId() == 5
                        || item.getBlogger().getPlatformId() == 6)return;
                // Platform 2 opens the brand page using the blogger object's id. Every other
                // remaining platform opens the blogger page using item.getBloggerId().
                if (item.getBlogger().getPlatformId() == 2) {
                    Intent intent = new Intent(mContext, BrandDetailActivity.class);
                    intent.putExtra("id", "" + item.getBlogger().getId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                    intent.putExtra("sourcePage",sourcePage);
                    // This extra is only added when the adapter was built with the source type
                    // "recommended".
                    if("recommended".equals(sourceType)){
                        intent.putExtra("trackSourceType'","recommended_pic_blogger");
                    }
                    intent.putExtra("blogId", "" + item.getBloggerId());
                    mContext.startActivity(intent);

                    // A JSONException here is only logged, so the event is still sent with
                    // whatever fields were set.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面", fromPage);
                        jsonObject.put("博主ID", item.getBloggerId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(mContext, "进入博主主页", jsonObject);
                }
            }
        });
        // Unlike the image and centre taps, this uses a plain listener, so every tap on like runs
        // tracking and sends a favourite request.
        helper.getView(R.id.rl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick(item, helper);
            }
        });
    }

    /**
     * 收藏按钮点击事件
     */
    protected void onLikeClick(PictureBean pictureBean, BaseViewHolder holder) {
        // The tracking call is built three ways. Platform 2 passes the blogger id as the store id
        // with type "2". Another platform passes it as the blog id with its own platform number.
        // With no blogger, both ids are empty and the type is "1". For example, picture 7 with
        // blogger 9 on platform 2 gives ("7", "", "9", "2").
        PictureBean.BloggerBean bloggerBean = pictureBean.getBlogger();
        // 添加埋点
        if(bloggerBean!=null && bloggerBean.getPlatformId()==2){
            trackPictureClick(pictureBean.getId() + "", "", bloggerBean.getId() + "", 2 + "", holder.getAdapterPosition());
        }else if(bloggerBean!=null){
            trackPictureClick(pictureBean.getId() + "", bloggerBean.getId() + "", "", bloggerBean.getPlatformId() + "", holder.getAdapterPosition());
        }else{
            trackPictureClick(pictureBean.getId() + "", "", "", "1", holder.getAdapterPosition());
        }

        // Tracking is recorded before the request, so it happens whether or not the favourite
        // later succeeds.
        favoritePicture(pictureBean);
    }

    /**
     * The detail screen receives the tapped picture's id plus ordered lists covering every loaded
     * item, presumably so it can move between them.
     */
    protected void openPictureDetails(PictureBean item) {
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("from", fromPage);

        PictureBean.BloggerBean blogger = item.getBlogger();
        ArrayList<Integer> type = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();

        // 每个item的blogger可能为空
        if (blogger != null) {
            // The type list is only filled when the tapped item has a blogger. Inside it, items
            // without a blogger count as platform 1. When the tapped item has no blogger, an empty
            // list is sent.
            intent.putExtra("platformId", blogger.getPlatformId());
            for (PictureBean pictureBean : getData()) {
                type.add(pictureBean.getBlogger() != null ? pictureBean.getBlogger().getPlatformId() : 1);
            }
        } else {
            intent.putExtra("platformId", 1);
        }

        PictureBean.BloggerBean bloggerBean;
        for (PictureBean pictureBean : getData()) {
            bloggerBean = pictureBean.getBlogger();
            // Platforms 3 and 4 are identified by sourcePostId, all others by the picture id, and
            // the same rule picks picId below. For example, a tapped item on platform 3 with
            // sourcePostId 55 sends picId "55".
            if (bloggerBean != null && (bloggerBean.getPlatformId() == 3 || bloggerBean.getPlatformId() == 4)) {
                picList.add(pictureBean.getSourcePostId() + "");
            } else {
                picList.add(pictureBean.getId() + "");
            }
        }

        if (blogger != null && (blogger.getPlatformId() == 3 || blogger.getPlatformId() == 4)) {
            intent.putExtra("picId", item.getSourcePostId() + "");
        } else {
            intent.putExtra("picId", item.getId() + "");
        }

        intent.putExtra("trackSourceType'",sourceType);
        intent.putExtra("sourcePage",sourcePage);

        intent.putIntegerArrayListExtra("type", type);
        intent.putStringArrayListExtra("picList", picList);
        mContext.startActivity(intent);
    }

    /**
     * 图片埋点
     */
    protected void trackPictureClick(String pictureId, String blogId, String storeId, String platformId, int position) {

        // Fills a tracking record with the adapter's source page and type, then reports it under a
        // fixed event code through the host BaseActivity.
        TrackPictureBean bean = new TrackPictureBean();
        bean.setPic_id(pictureId);//图片ID
        bean.setBlogger_id(blogId);
        bean.setShow_id(storeId);
        bean.setSource_page(sourcePage);
        bean.setSource_type(sourceType);
        bean.setPic_type(platformId);//图片类型（品牌为2，否则为平台ID）

        TrackReporter.create((BaseActivity) mActivity).trackPicture("2100002", bean);
    }

    /**
     * 收藏图片
     */
    public void favoritePicture(final PictureBean pictureBean) {
        // The remark prefers the favourite remark, then the text content, and falls back to an
        // empty string when both are empty.
        String remark = "";
        if (!TextUtils.isEmpty(pictureBean.getFavoriteRemark())) {
            remark = pictureBean.getFavoriteRemark();
        } else if (!TextUtils.isEmpty(pictureBean.getTextContent())) {
            remark = pictureBean.getTextContent();
        }
        ApiService mApiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The request is registered in the activity's subscriptions, so its lifetime follows that
        // activity.
        RequestHelper.getInstance(((BaseActivity) mActivity).getSubscriptions()).request(
                mApiService.addDefaultFavorite(RequestParams.favoriteRemarkParams(pictureBean.getId() + "", remark)),
                new BaseSubscriber(mActivity) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleFavoriteResult((BaseResultBean<PictureBean.FavoriteBean>) obj);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleFavoriteResult(BaseResultBean<PictureBean.FavoriteBean> result) {
                        if (result.isSuccess()) {
                            // On success, the toast links to the folder id the server returned,
                            // under the default folder name. A failed result shows the server's
                            // error text instead.
                            showCollectSuccess(result.getResult().getFolderId(), pictureBean.getMediaUrl(), "默认精选集");
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 设置店铺标签
     */
    private void setTagLabel(TextView textView, String avgHue, String shopName) {
        textView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.INVISIBLE);
        // The view's background must be a GradientDrawable, or the cast fails. Its colour comes
        // from the normalised average hue, and Color.parseColor throws if the normalised string is
        // not a valid colour.
        String colorHex = ScreenUtils.normalizeColor(avgHue);
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setColor(Color.parseColor(colorHex));
        // With an empty name the background is still recoloured, but the text is left as it was.
        if (TextUtils.isEmpty(shopName)) return;
        // Only the first two characters are shown, for example "Abcd" becomes "Ab". Names of one
        // or two characters are shown whole.
        if (shopName.length() > 2) {
            textView.setText(shopName.substring(0, 2));
        } else {
            textView.setText(shopName);
        }
    }

    /**
     * 显示收藏成功Toast
     */
    protected void showCollectSuccess(int fodlerId, String iamgeUrl, String folderName) {
        // The toast shows the picture resized to 180px wide, and passes the folder id as a string
        // so the toast can refer to that folder.
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.showAddedOmnibusToast(mActivity, iamgeUrl + "?x-oss-process=image/resize,m_mfit,w_180", "精选成功", "已添加到" + folderName, fodlerId + "");
    }
}
