/*
 * Binds one followed-blogger row per MyInsFollowListBean and lets the user follow or unfollow that
 * blogger in place. convert casts each item and hands it to bindItem, which loads the avatar,
 * fills the name and count labels, and shows one of two buttons based on followId. Taps go out
 * over HttpHelper or, for a bean with no blogger id yet, over the Retrofit ApiService through a
 * RequestHelper built on the host's subscriptions. A successful response changes the bean itself,
 * flips the buttons on the bound holder and posts follow-change events on the default EventBus.
 */
package com.bravatro.deepfashion.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.BloggerFollowBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class MyInsBlogAdapter extends BaseQuickAdapter {
    /**
     * Host passed to TrackReporter for the follow report and the source of the
     * CompositeSubscription handed to RequestHelper in followBlogger.
     */
    private final BaseActivity activity;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast requires every item in the adapter's data list to be a MyInsFollowListBean; any
        // other type throws ClassCastException here.
        bindItem(baseViewHolder, (MyInsFollowListBean) o);
    }

    public MyInsBlogAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    protected void bindItem(final BaseViewHolder holder, final MyInsFollowListBean bean) {
        bindHeadImage(holder, bean);
        bindTexts(holder, bean);
        // A positive followId shows tv_follow and hides tv_unfollow; zero or negative shows the
        // reverse. Both branches set both views because holders are recycled and may still carry
        // the previous row's state.
        if (bean.getFollowId() > 0) {
            holder.setGone(R.id.tv_follow, true);
            holder.setGone(R.id.tv_unfollow, false);
        } else {
            holder.setGone(R.id.tv_follow, false);
            holder.setGone(R.id.tv_unfollow, true);
        }
        // Listeners are reattached on every bind so they capture the current bean and holder, not
        // those of the row the view was recycled from.
        final TextView followButton = holder.getView(R.id.tv_follow);
        final TextView unfollowButton = holder.getView(R.id.tv_unfollow);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The visible tv_follow cancels the follow using the bean's current followId;
                // nothing changes locally until the server reports success.
                HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followCancelPath, RequestParams.followParams(bean.getFollowId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request call, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String data) {
                        SuccessSimBean.NumberBool success = JSON.parseObject(data, SuccessSimBean.NumberBool.class);
                        if (success.isSuccess()) {
                            // followId is reset to 0 so that a later rebind picks the same button
                            // state that is set directly below.
                            bean.setFollowId(0);
                            unfollowButton.setVisibility(View.VISIBLE);
                            followButton.setVisibility(View.GONE);
                            postFollowEvent(false);
                        }
                    }
                });
            }
        });
        unfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tracking report is sent before any request, so it is recorded whether or not
                // the follow succeeds.
                TrackPictureBean pictureBean = new TrackPictureBean();
                pictureBean.setBlogger_id(bean.getId() + "");
                pictureBean.setSource_page("my_ins_blogger");
                pictureBean.setSource_type("search_result");
                TrackReporter.create(activity).trackPicture("2300002", pictureBean);
                // A zero id means no blogger id is stored on the bean, so followBlogger subscribes
                // by nickname and copies the returned blogger id and follow id back into the bean;
                // any other id goes to followBloggerById.
                if (bean.getId() == 0) {
                    followBlogger(bean, holder);
                } else {
                    followBloggerById(bean, holder);

                }
            }
        });
    }

    private void bindTexts(BaseViewHolder holder, MyInsFollowListBean bean) {
        holder.setText(R.id.tv_nickname, bean.getDisplayName());
        holder.setText(R.id.tv_ins_id, bean.getNickname());
        // setVisible hides iv_is_v as INVISIBLE, keeping its space, unlike the GONE-based toggles
        // used for the buttons.
        holder.setVisible(R.id.iv_is_v, bean.getIsVerified() != 0);
        holder.setText(R.id.tv_blog, "博客" + formatCount(bean.getPostNum()));
        holder.setText(R.id.tv_fans, "粉丝" + formatCount(bean.getFansNum()));

    }

    private void bindHeadImage(BaseViewHolder holder, MyInsFollowListBean bean) {
        ImageView headImage = holder.getView(R.id.pv_blog_header);
        // fetchStatus 0 loads the avatar through the server's image endpoint with headImg
        // URL-encoded as the url query value; any other status loads headImg directly with an OSS
        // resize to width 120. Both follow paths set fetchStatus to 1, so later binds use the
        // direct URL.
        if (bean.getFetchStatus() == 0) {
            GlideUtils.loadImageWithTransform(mContext, ServerUrls.getBaseUrl() + "/android/owner/image?url=" + Uri.encode(bean.getHeadImg()), headImage, R.mipmap.blog_avager);
        } else {
            String url = bean.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_120";
            GlideUtils.loadImageWithTransform(mContext, url, headImage, R.mipmap.blog_avager);
        }
    }

    /**
     * Counts of 10000 or more are shown in units of 万 with at most one decimal, truncated rather
     * than rounded: 123456 gives 12.3456, then "12.3万", and 100000 gives "10万". Smaller counts,
     * including 0 and negatives, print as plain integers.
     */
    private String formatCount(int count) {
        String result;
        if (count / 10000 >= 1) {
            result = trimDecimal((float) count / 10000f) + "万";
        } else {
            result = count + "";
        }
        return result;
    }


    /**
     * Going through the float's decimal string makes the BigDecimal hold 12.3456 rather than the
     * float's exact binary value; ROUND_DOWN then cuts to one decimal, and the two replacements
     * strip trailing zeros and a bare dot, so 10.0 becomes "10.0", then "10.", then "10".
     */
    private String trimDecimal(float origin) {
        String formatNumStr = "";
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(origin));
        BigDecimal bigDecimal1 = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN);
        formatNumStr = bigDecimal1.floatValue() + formatNumStr;
        if (formatNumStr.indexOf(".") > 0) {
            // 正则表达
            formatNumStr = formatNumStr.replaceAll("0+?$", "");// 去掉后面无用的零
            formatNumStr = formatNumStr.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return formatNumStr;
    }

    private void followBlogger(MyInsFollowListBean bean, BaseViewHolder holder) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // getSubscriptions supplies the host activity's CompositeSubscription, or a new one when
        // the activity is null.
        RequestHelper requestHelper = RequestHelper.getInstance(getSubscriptions());
        String nickname = bean.getNickname();
        requestHelper.request(apiService.subscribeBlogger(nickname), new BaseSubscriber(mContext) {
            @Override
            protected void onSuccess(Object object) {
                // The unchecked cast relies on subscribeBlogger emitting a
                // BaseResultBean<BloggerFollowBean>; a different payload fails here at runtime and
                // does not reach onFailure.
                BaseResultBean<BloggerFollowBean> result = (BaseResultBean<BloggerFollowBean>) object;
                handleFollowResult(result);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showToastLong(R.string.rhServerError);
            }

            protected void handleFollowResult(BaseResultBean<BloggerFollowBean> result) {
                // On success the bean takes both ids and fetchStatus 1 before the buttons flip, so
                // a rebind keeps the followed state and the direct avatar URL; on failure the
                // server's error description is shown and the bean is left as it was.
                if (result.isSuccess()) {
                    bean.setId(result.getResult().getBloggerId());
                    bean.setFollowId(result.getResult().getFollowId());
                    bean.setFetchStatus(1);
                    holder.setGone(R.id.tv_unfollow, false);
                    holder.setGone(R.id.tv_follow, true);
                    postFollowEvent(true);
                } else {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }
        });
    }

    private CompositeSubscription getSubscriptions() {
        // With the field typed as BaseActivity, instanceof is false only when activity is null;
        // then a new CompositeSubscription that nothing else holds is returned.
        if (activity instanceof BaseActivity) {
            return activity.getSubscriptions();
        } else {
            return new CompositeSubscription();
        }
    }

    private void followBloggerById(MyInsFollowListBean bean, final BaseViewHolder holder) {
        // The analytics event is built and sent before the request, so it fires even if the follow
        // fails; a JSONException is only printed and the event still goes out with whatever was
        // put.
        JSONObject taJsonObject = new JSONObject();
        try {
            taJsonObject.put("来源页面", "搜索博主");
            taJsonObject.put("博主ID", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, "关注", taJsonObject);

        HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followBloggerPath, RequestParams.bloggerParams(bean.getId()), new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request call, IOException e) {
                ToastUtils.showToastShort(R.string.rhServerError);
            }

            @Override
            public void onSuccess(String data) {
                SuccessSimBean.NumberBool success = JSON.parseObject(data, SuccessSimBean.NumberBool.class);
                if (success.isSuccess()) {
                    // The success payload's result becomes the new followId, which a later cancel
                    // tap posts back to the server.
                    bean.setFollowId(success.getResult());
                    bean.setFetchStatus(1);
                    holder.setGone(R.id.tv_unfollow, false);
                    holder.setGone(R.id.tv_follow, true);
                    postFollowEvent(true);
                }
            }
        });
    }

    /**
     * Posts BaseEventBus code 34 after a follow or 35 after an unfollow, then a TagFilterState
     * with tag index 0, in that order.
     */
    private void postFollowEvent(boolean followed) {
        TagFilterState state = new TagFilterState();
        if (followed) {
            EventBus.getDefault().post(new BaseEventBus(34));
        } else {
            EventBus.getDefault().post(new BaseEventBus(35));
        }
        state.setTagIndex(0);
        EventBus.getDefault().post(state);
    }
}
