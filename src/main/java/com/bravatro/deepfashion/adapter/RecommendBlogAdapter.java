/*
 * Binds recommended-blogger rows: avatar, name, verified badge, tag chips and reason, plus a pair
 * of follow buttons whose visibility mirrors the item's follow id. Clicking the visible button
 * posts a follow or cancel request through HttpHelper. On a successful reply the handler updates
 * the item's follow id, swaps the two buttons and broadcasts a TagFilterState on EventBus. The
 * follow id on the bean is the shared state: a positive value means followed, and it is also the
 * id sent when cancelling.
 */
package com.bravatro.deepfashion.adapter;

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
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.FlowLayout;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBlogAdapter extends BaseQuickAdapter<RecommendBloggerBean,BaseViewHolder> {
    /**
     * Read only when a follow click is tracked, to create the TrackReporter.
     */
    private final BaseActivity activity;

    public RecommendBlogAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBloggerBean item) {
        bindBlogger(helper,item);
    }

    protected void bindBlogger(final BaseViewHolder helper, final RecommendBloggerBean item) {
        ImageView ivHeader = helper.getView(R.id.pv_blog_header);
        // The query asks the image host for a copy resized to 120 pixels wide, so only a small
        // avatar is fetched; the blog_avager mipmap is passed along with it.
        String headImgUrl = item.getHeadImg()+"?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadImageWithTransform(mContext,headImgUrl,ivHeader,R.mipmap.blog_avager);

        helper.setText(R.id.tv_nickname,item.getDisplayName());

        // Any non-zero verified flag shows the badge. BaseViewHolder.setVisible hides with
        // INVISIBLE, so the badge keeps its space when hidden.
        helper.setVisible(R.id.iv_is_v, item.getIsVerified() != 0);

        FlowLayout flowLayout = helper.getView(R.id.ll_tag);
        // Rows are recycled, so the previous item's chips are cleared before this item's tags are
        // added; null or empty tag strings are skipped.
        flowLayout.removeAllViews();
        List<String> tagList = item.getTagList();
        if (tagList!=null && tagList.size()>0) {
            for (String tag : tagList) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_blog_tag, flowLayout, false);
                tagView.setText(tag);
                flowLayout.addView(tagView);
            }
        }
        helper.setText(R.id.tv_recom_reason,item.getRecomReason());

        // A positive follow id shows tv_follow and hides tv_unfollow; zero or a negative id shows
        // the reverse (setGone(id, true) means visible).
        if (item.getFollowId()>0) {
            helper.setGone(R.id.tv_follow,true);
            helper.setGone(R.id.tv_unfollow,false);
        }else{
            helper.setGone(R.id.tv_follow,false);
            helper.setGone(R.id.tv_unfollow,true);
        }

        final TextView tvFollow = helper.getView(R.id.tv_follow);
        final TextView tvUnFollow = helper.getView(R.id.tv_unfollow);
        // Listeners are re-attached on every bind and capture this bind's item and views, so a
        // recycled row acts on the item it currently shows.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancelling sends the stored follow id, not the blogger id. On a network failure
                // only a toast appears and the buttons stay as they are.
                HttpHelper.post(ApiUrls.platformBasePath()+ApiUrls.followCancelPath, RequestParams.followParams(item.getFollowId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A reply that reports failure leaves the row unchanged. Setting the
                        // follow id to 0 makes the next bind show tv_unfollow again.
                        SuccessSimBean.NumberBool successSimBean = JSON.parseObject(response, SuccessSimBean.NumberBool.class);
                        if (successSimBean.isSuccess()) {
                            item.setFollowId(0);
                            tvUnFollow.setVisibility(View.VISIBLE);
                            tvFollow.setVisibility(View.GONE);
                            postRefreshEvent();
                        }
                    }
                });
            }
        });
        tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click is reported to TrackReporter and to ZhugeSDK, with the blogger id,
                // before the request is sent, so both reports happen whether or not the follow
                // succeeds. A JSONException while building the properties is only printed, and the
                // event is still sent.
                final TrackPictureBean trackBean = new TrackPictureBean();
                trackBean.setBlogger_id(item.getBloggerId()+"");
                trackBean.setSource_page("blogger_search_result");
                trackBean.setSource_type("recommended_blogger");
                TrackReporter.create(activity).trackPicture("2300002",trackBean);
                JSONObject jsonProfile = new JSONObject();
                try {
                    jsonProfile.put("来源页面","搜索推荐");
                    jsonProfile.put("博主ID",item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "关注", jsonProfile);
                // Following sends the blogger id, and the reply's result becomes the new follow
                // id. For example, a result of 57 is stored, and a later tap on tv_follow sends 57
                // to the cancel path.
                HttpHelper.post(ApiUrls.platformBasePath()+ApiUrls.followBloggerPath, RequestParams.bloggerParams(item.getBloggerId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String response) {
                        SuccessSimBean.NumberBool successSimBean = JSON.parseObject(response, SuccessSimBean.NumberBool.class);
                        if (successSimBean.isSuccess()) {
                            item.setFollowId(successSimBean.getResult());
                            tvUnFollow.setVisibility(View.GONE);
                            tvFollow.setVisibility(View.VISIBLE);
                            postRefreshEvent();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called after every successful follow change. It posts a fresh TagFilterState with tag index
     * 0 to the default EventBus, and any subscriber registered for that type receives it.
     */
    private void postRefreshEvent() {
        // 通过 EventBus 发送标签状态事件
        TagFilterState state = new TagFilterState();
        state.setTagIndex(0);
        EventBus.getDefault().post(state);

    }
}
