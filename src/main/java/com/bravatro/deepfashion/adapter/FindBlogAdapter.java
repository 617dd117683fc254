/*
 * Binds blogger search results: avatar, names, verified badge, abbreviated post and fan counts, a
 * recommendation line or up to three tags, and a follow toggle. A followId greater than 0 means
 * followed. tv_follow is shown then, and clicking it cancels the follow; tv_unfollow is shown
 * otherwise, and clicking it follows. A blogger with id 0 is first created by nickname through a
 * Retrofit request registered on the activity's subscriptions, while others are followed with a
 * plain HTTP post. Each successful change updates the bean, swaps the two views and posts a
 * TagFilterState with tag index 0 on the default EventBus.
 */
package com.bravatro.deepfashion.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BloggerFollowBean;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.FlowLayout;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class FindBlogAdapter extends BaseQuickAdapter<FindBloggerBean, BaseViewHolder> {
    /**
     * Supplies the CompositeSubscription for Retrofit requests and the context for TrackReporter.
     */
    private final BaseActivity activity;

    public FindBlogAdapter(int layoutResId,BaseActivity activity) {
        super(layoutResId);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindBloggerBean blogger) {
        bindBlogger(helper,blogger);
    }

    protected void bindBlogger(final BaseViewHolder helper, final FindBloggerBean blogger){

        bindAvatar(helper,blogger);

        bindBloggerInfo(helper,blogger);

        bindRecommend(helper,blogger);

        // setGone's boolean means "visible", so a followed blogger shows tv_follow and hides
        // tv_unfollow, and an unfollowed one shows the reverse.
        if (blogger.getFollowId() > 0) {
            helper.setGone(R.id.tv_follow, true);
            helper.setGone(R.id.tv_unfollow, false);
        } else {
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_unfollow, true);
        }

        TextView tvFollow = helper.getView(R.id.tv_follow);
        TextView tvUnFollow = helper.getView(R.id.tv_unfollow);

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Cancels using the current followId. On success the bean's followId is reset to
                // 0, so the next bind shows tv_unfollow. A response that isn't successful changes
                // nothing and shows no message.
                HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followCancelPath, RequestParams.followParams(blogger.getFollowId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (JSON.parseObject(result,SuccessSimBean.NumberBool.class).isSuccess()) {
                            blogger.setFollowId(0);
                            // Updates the views captured at this bind directly, rather than
                            // waiting for a rebind.
                            tvUnFollow.setVisibility(View.VISIBLE);
                            tvFollow.setVisibility(View.GONE);
                            postFollowChanged();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }
                });
            }
        });
        tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Event "2300002" is reported before the request, so it is sent whether or not the
                // follow succeeds.
                TrackPictureBean trackPictureBean = new TrackPictureBean();
                trackPictureBean.setBlogger_id(blogger.getId() + "");
                trackPictureBean.setSource_page("blogger_search_result");
                trackPictureBean.setSource_type("search_result");
                TrackReporter.create(activity).trackPicture("2300002", trackPictureBean);
                // An id of 0 means the server has no record of this blogger yet, so it is created
                // from the nickname and followed in one request.
                if (blogger.getId() == 0) {
                    createBloggerAndFollow(blogger, helper);
                }else
                    followBlogger(blogger, helper);
            }
        });
    }

    private void bindBloggerInfo(BaseViewHolder helper, FindBloggerBean blogger) {
        helper.setText(R.id.tv_nickname, blogger.getDisplayName());
        helper.setText(R.id.tv_ins_id, blogger.getNickname());
        // Any non-zero value shows the badge.
        helper.setVisible(R.id.iv_is_v, blogger.getIsVerified() != 0);
        helper.setText(R.id.tv_blog, "博客" + formatCount(blogger.getPostNum()));
        helper.setText(R.id.tv_fans, "粉丝" + formatCount(blogger.getFansNum()));
    }

    private void bindAvatar(BaseViewHolder helper, FindBloggerBean blogger) {
        ImageView ivAvatar = helper.getView(R.id.pv_blog_header);
        // Only spiderStatus 8 loads the stored image directly, resized to a width of 120. Other
        // statuses go through the server proxy, with the URL appended encoded.
        if (blogger.getSpiderStatus() == 8) {
            String url = blogger.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_120";
            GlideUtils.loadImageWithTransform(mContext, url, ivAvatar, R.mipmap.blog_avager);
        } else {
            // Uri.encode escapes the stored URL so it survives as a single query parameter value
            // of the proxy request.
            GlideUtils.loadImageWithTransform(mContext, ServerUrls.getBaseUrl() + "/android/owner/image?url=" + Uri.encode(blogger.getHeadImg()), ivAvatar, R.mipmap.blog_avager);
        }
    }

    private void bindRecommend(BaseViewHolder helper, FindBloggerBean blogger) {
        // A fetch status of 0 shows only the fixed prompt and hides the tags. It returns before
        // the recommend word or introduction is checked.
        if (blogger.getFetchStatus() == 0) {

            helper.setText(R.id.tv_recommend_text, "还没有被推荐到DeepFashion，成为Ta的推荐者");
            helper.setGone(R.id.tv_recommend_text, true);
            helper.setGone(R.id.ll_tag, false);
            return;
        }

        String introduction = blogger.getIntroduction();
        String recommendWord = blogger.getRecommendWord();
        // Display priority: recommend word, then introduction, then tags. Tags appear only when
        // both texts are empty.
        if (!TextUtils.isEmpty(recommendWord)) {
            helper.setText(R.id.tv_recommend_text, recommendWord);
            helper.setGone(R.id.tv_recommend_text, true);
            helper.setGone(R.id.ll_tag, false);
        } else if (!TextUtils.isEmpty(introduction)) {
            helper.setText(R.id.tv_recommend_text, introduction);
            helper.setGone(R.id.tv_recommend_text, true);
            helper.setGone(R.id.ll_tag, false);
        } else {
            helper.setGone(R.id.tv_recommend_text, false);
            FlowLayout ll_tag = helper.getView(R.id.ll_tag);
            // Cleared first because a recycled FlowLayout still holds the previous item's tag
            // views.
            ll_tag.removeAllViews();
            if (blogger.getTagList() != null && blogger.getTagList().size() > 0) {
                helper.setGone(R.id.ll_tag, true);
                List<String> tags = blogger.getTagList();
                for (int i = 0; i < tags.size(); i++) {
                    // Only indexes 0 to 2 are inflated, so at most three tags are shown. For
                    // example, a list of five shows the first three.
                    if (i <= 2) {
                        // Inflated against ll_tag with attachToRoot false, so it gets the parent's
                        // layout params but is added explicitly on the next line.
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_blog_tag, ll_tag,false);
                        textView.setText(tags.get(i));
                        ll_tag.addView(textView);
                    }
                }
            } else {
                helper.setGone(R.id.ll_tag, false);
            }
        }
    }

    /**
     * Counts of at least 10000 are divided by 10000, cut to one decimal and suffixed. For example,
     * 15600 becomes 1.56, then "1.5万", and 20000 becomes "2万". Smaller counts, including
     * negatives, are printed as they are.
     */
    private String formatCount(int count) {
        if (count / 10000 >= 1) {
            return trimDecimal(count / 10000f) + "万";
        } else {
            return count + "";
        }
    }

    private String trimDecimal(float num) {
        // Going through String.valueOf keeps BigDecimal from picking up the float's binary
        // expansion. ROUND_DOWN truncates rather than rounds, so 1.59 gives 1.5.
        String temp = new BigDecimal(String.valueOf(num)).setScale(1, BigDecimal.ROUND_DOWN).floatValue() + "";
        // Trimming applies only when a dot is present. Trailing zeros go first, then a dangling
        // dot, so "2.0" becomes "2." and then "2".
        if (temp.indexOf(".") > 0) {
            temp = temp.replaceAll("0+?$", "");
            temp = temp.replaceAll("[.]$", "");
        }
        return temp;
    }

    /**
     * Creates and follows in one request keyed by nickname. On success the bean receives the
     * server's blogger id and follow id and a fetch status of 1, so later clicks take the
     * followBlogger or cancel paths. On failure the server's error description is shown.
     */
    private void createBloggerAndFollow(FindBloggerBean blogger, BaseViewHolder helper) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getCompositeSubscription()).request(apiService.subscribeBlogger(blogger.getNickname()),
                new BaseSubscriber(mContext) {
                    @Override
                    protected void onSuccess(Object object) {
                        // Unchecked cast: the subscriber is untyped, so this relies on
                        // subscribeBlogger producing a BaseResultBean of BloggerFollowBean.
                        handleFollowResult((BaseResultBean<BloggerFollowBean>) object);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhServerError);
                    }

                    protected void handleFollowResult(BaseResultBean<BloggerFollowBean> findBlogger) {
                        if (findBlogger.isSuccess()) {
                            blogger.setId(findBlogger.getResult().getBloggerId());
                            blogger.setFollowId(findBlogger.getResult().getFollowId());
                            blogger.setFetchStatus(1);
                            helper.setGone(R.id.tv_unfollow, false);
                            helper.setGone(R.id.tv_follow, true);
                            postFollowChanged();
                        } else {
                            ToastUtils.showToastLongText(findBlogger.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * The request is added to the activity's CompositeSubscription, so its lifetime follows that
     * container.
     */
    private CompositeSubscription getCompositeSubscription() {
        if (activity instanceof BaseActivity) {
            return activity.getSubscriptions();
        } else {
            return new CompositeSubscription();
        }
    }

    private void followBlogger(FindBloggerBean blogger, BaseViewHolder helper) {

        // The analytics event is sent before the request. A JSONException while building its
        // properties is only logged, and the event is still tracked.
        JSONObject properties = new JSONObject();
        try {
            properties.put("来源页面", "搜索博主");
            properties.put("博主ID", blogger.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, "关注", properties);


        HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followBloggerPath, RequestParams.bloggerParams(blogger.getId()), new HttpHelper.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                SuccessSimBean.NumberBool followResult = JSON.parseObject(result,SuccessSimBean.NumberBool.class);
                if (followResult.isSuccess()) {
                    // The number in the response result becomes the new followId, which the cancel
                    // path later sends back.
                    blogger.setFollowId(followResult.getResult());
                    blogger.setFetchStatus(1);
                    helper.setGone(R.id.tv_unfollow, false);
                    helper.setGone(R.id.tv_follow, true);
                    postFollowChanged();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhServerError);
            }
        });
    }

    /**
     * Posts a new TagFilterState with tag index 0 on the default EventBus each time a follow
     * changes, for any subscriber there.
     */
    private void postFollowChanged() {
        TagFilterState state = new TagFilterState();
        state.setTagIndex(0);
        EventBus.getDefault().post(state);
    }
}
