/*
 * Binds followed-feed items into a two-column grid. Items with platform id 1 show an image card
 * with the blogger's avatar and nickname, and items with platform id 2 hide that card. Tapping the
 * picture opens a detail screen with the ids of every platform-1 item loaded so far. Tapping the
 * blogger area sends an update-time request, opens the blogger page and logs an analytics event.
 * Tapping the like area first fetches or creates the default folder, and only then records a
 * picture event and opens the pop-up collect screen. Every network call and the tracking report
 * cast the host activity to BaseActivity.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.SubscriBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ThrottledClickListener;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriAdapter extends BaseQuickAdapter<SubscriBean, BaseViewHolder> {

    private Activity mActivity;
    /**
     * Pixel width of one grid column, computed once and passed to the image loader along with each
     * item's own width and height.
     */
    private int columnWidth;
    /**
     * Page tag sent as the "from" extra and as the source-page property of analytics events.
     */
    private String fromPage;

    public SubscriAdapter(Activity mActivity, int layoutResId, String fromPage) {
        super(layoutResId);
        this.fromPage = fromPage;
        this.mActivity = mActivity;

        // Five density-independent units on each side. For a 1080-pixel-wide screen at density 3:
        // space = 30, so columnWidth = 1080 / 2 − 30 = 510.
        float space = 5 * 2 * ScreenUtils.getDensity(mActivity);
        columnWidth = (int) (ScreenUtils.getActivityScreenWidth(mActivity) / 2 - space);
    }

    @Override
    protected void convert(final BaseViewHolder holder, SubscriBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(final BaseViewHolder holder, final SubscriBean bean) {
        // Platform ids other than 1 or 2 change nothing here, so a recycled holder keeps whatever
        // card visibility it last had.
        if (bean.getPlatformId() == 1) {
            holder.setVisible(R.id.cv_design, true);

            final ImageView pictureView = holder.getView(R.id.pv_p_new);
            ImageView headImgView = holder.getView(R.id.rv_head);

            //图片的显示
            ImageLoadUtils.loadImage(mActivity, pictureView, bean.getMediaUrl(), bean.getAverageHue(), bean.getWidth(), bean.getHeight(), columnWidth);
            //头像
            String headImgUrl = bean.getBlogger().getHeadImg();
            // Appends an image-resize query asking for a 46-pixel-wide avatar and passes a default
            // avatar resource along with it.
            GlideUtils.loadImageWithTransform(mActivity, headImgUrl + "?x-oss-process=image/resize,m_mfit,w_46", headImgView, R.mipmap.blog_avager);
            //昵称
            holder.setText(R.id.tv_nickname, bean.getBlogger().getNickname());

            pictureView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    Intent intent = new Intent(mContext, PictureDetailsActivity.class);
                    intent.putExtra("from", fromPage);
                    intent.putExtra("platformId", 1);
                    intent.putExtra("picId", bean.getId() + "");
                    intent.putExtra("sourcePage", "followed_index");
                    // Built at tap time from getData(), so it holds the platform-1 ids loaded at
                    // that moment as strings, in adapter order. Platform-2 items are skipped.
                    ArrayList<String> picArr = new ArrayList<>();
                    for (SubscriBean subscriBean : getData()) {
                        if (subscriBean.getPlatformId() == 1){
                            picArr.add(subscriBean.getId() + "");
                        }
                    }
                    intent.putStringArrayListExtra("picList", picArr);
                    mContext.startActivity(intent);
                }
            });

            LinearLayout centerLayout = holder.getView(R.id.ll_center);
            centerLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                    intent.putExtra("sourcePage", "followed_index");
                    intent.putExtra("trackSourceType'", "main_pic_blogger");
                    intent.putExtra("blogId", bean.getBloggerId() + "");
                    // The update-time request is sent before the blogger page opens and runs
                    // asynchronously. A failure only shows a toast.
                    followBlogger((long) bean.getBloggerId());
                    mContext.startActivity(intent);

                    //zhuge统计
                    JSONObject mJsonObject = new JSONObject();
                    try {
                        mJsonObject.put("来源页面", fromPage);
                        mJsonObject.put("博主ID", bean.getBloggerId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(mContext, "进入博主主页", mJsonObject);

                }
            });

            // Every tap on the like area starts collectPicture for this item. This listener is not
            // throttled, unlike the two above.
            holder.getView(R.id.rl_like).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    toggleLike(bean, holder);
                }
            });
        } else if (bean.getPlatformId() == 2) {
            // Platform-2 items hide the whole design card.
            holder.setVisible(R.id.cv_design, false);
        }
    }

    //开始精选
    private void openPopFragment(SubscriBean bean) {
            //zhuge统计
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("图片ID", bean.getId());  //图片ID
                mJsonObject.put("来源页面", fromPage);    //来源页
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeSDK.getInstance().track(mContext, "开始精选", mJsonObject);

            // Runs only after the default-folder request succeeds. It passes the picture id, its
            // favorite list, the media URL and fragment id 2, then replaces the window animation
            // with the pop-open pair.
            Intent intent = new Intent(mActivity, PopFragmentActivity.class);
            intent.putExtra("id", bean.getId());
            //因为不能直接传递list集合，所以把集合转化为ArrayList
            List<PictureBean.FavoriteBean> objects = bean.getFavoriteList();
            // If the bean has no favorite list, the extra is put as null.
            ArrayList<PictureBean.FavoriteBean> listData = null;
            if (objects != null) {
                listData = (ArrayList<PictureBean.FavoriteBean>) objects;
            }
            intent.putParcelableArrayListExtra("dataBean", listData);
            intent.putExtra("picUrl", bean.getMediaUrl());
            intent.putExtra("fragmentId", 2);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);

    }

    /**
     * Asks the server to update the blogger's time. Success is silent, a failed result shows its
     * error description, and a network failure shows a generic network-error toast.
     */
    private void followBlogger(Long bloggerId) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(((BaseActivity) mActivity).getSubscriptions()).request(apiService.updateBloggerTime(bloggerId), new BaseSubscriber(mActivity) {

            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean) result);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            // Only the success flag and error description are read; the payload is ignored.
            protected void handleResult(BaseResultBean<String> result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }
        });
    }

    /**
     * 收藏图片
     */
    public void collectPicture(final SubscriBean bean) {
        // Fetches or creates the default folder first. The picture is tracked and the collect
        // screen opened only when that result succeeds. Otherwise a failure toast appears and
        // nothing is tracked.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(((BaseActivity) mActivity).getSubscriptions()).request(apiService.getOrAddDefaultFolder(), new BaseSubscriber(mActivity) {

            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean) result);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhServerError);
            }

            protected void handleResult(BaseResultBean<String> result) {
                if (result.isSuccess()) {
                    // Ids and platform id are turned into strings by concatenation, as
                    // TrackPictureBean expects them.
                    trackPicture(bean.getId() + "", bean.getBloggerId() + "", bean.getPlatformId() + "");
                    openPopFragment(bean);
                } else {
                    ToastUtils.showToastLongText("获取精选集列表失败");
                }
            }
        });
    }

    private void toggleLike(final SubscriBean bean, BaseViewHolder holder) {
        //收藏到精选
        collectPicture(bean);
    }

    /**
     * The source page is always "followed_index" here, whatever fromPage holds. The event code and
     * bean go to the reporter bound to the host activity.
     */
    private void trackPicture(String picId, String bloggerId, String picType){
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        //图片ID
        trackPictureBean.setPic_id(picId);
        //博主ID
        trackPictureBean.setBlogger_id(bloggerId);
        //来源页面
        trackPictureBean.setSource_page("followed_index");
        //图片来源平台
        trackPictureBean.setPic_type(picType);
        TrackReporter.create((BaseActivity) mActivity).trackPicture("2100002", trackPictureBean);
    }
}
