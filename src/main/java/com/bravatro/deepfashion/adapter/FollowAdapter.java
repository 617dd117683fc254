/*
 * Binds followed accounts, showing either a downloaded avatar or coloured initials depending on
 * the platform, plus the name, a verified badge and a follow toggle. Each bean's follow id is the
 * toggle state: above zero means followed, and it decides which of the two buttons is visible.
 * Tapping tv_follow, which is shown when followed, cancels using that follow id. Tapping
 * tv_unfollow sends tracking and analytics, then a follow request, and stores the id the server
 * returns. Both successes flip the buttons in place and post a TagFilterState with index 5.
 * Tapping the row opens blog or brand details by platform.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌博主适配器
 */

public class FollowAdapter extends BaseQuickAdapter<FollowBlogBean, BaseViewHolder> {

    /**
     * Cast to BaseActivity for the tracker on each follow tap, so it must be one.
     */
    private final Activity mActivity;
    /**
     * Forwarded to the follow tracking event and to the blog detail screen.
     */
    private final String sourcePage;

    public FollowAdapter(int layoutId, Activity activity, String sourcePage) {
        super(layoutId);
        this.mActivity = activity;
        this.sourcePage = sourcePage;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBlogBean item) {
        bindFollow(helper, item);
    }

    protected void bindFollow(final BaseViewHolder helper, final FollowBlogBean follow) {
        final int platformId = follow.getPlatformId();
        CircleImageView headView = helper.getView(R.id.pv_follow);
        TextView noHeadView = helper.getView(R.id.tv_s_head);
        // Platform 1 gets a downloaded avatar; every other platform gets a text badge instead.
        if(platformId == 1) {
            headView.setVisibility(View.VISIBLE);
            noHeadView.setVisibility(View.GONE);
            String url = follow.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_90";
            GlideUtils.loadImage(mContext, url, headView);
        } else {
            headView.setVisibility(View.GONE);
            noHeadView.setVisibility(View.VISIBLE);
            // The colour comes from the nickname, so equal names get equal badge colours. The cast
            // requires the badge view's background to be a GradientDrawable.
            String color = ScreenUtils.colorFromString(follow.getNickname());
            GradientDrawable drawable = (GradientDrawable) noHeadView.getBackground();
            drawable.setColor(Color.parseColor(color));
            // Keeps at most the first two characters. For example, "Alexandra" shows "Al" and "Jo"
            // shows "Jo".
            if(follow.getNickname().length() > 2) {
                noHeadView.setText(follow.getNickname().substring(0, 2));
            } else {
                noHeadView.setText(follow.getNickname());
            }
        }

        helper.setText(R.id.tv_name, follow.getNickname());
        ImageView iconAuthor = helper.getView(R.id.pv_verified);

        if (follow.getIsVerified() == 1) {
            iconAuthor.setVisibility(View.VISIBLE);
        } else {
            iconAuthor.setVisibility(View.GONE);
        }
        // Here setGone's flag means visible. A row with followId 5 shows tv_follow and hides
        // tv_unfollow; followId 0 does the reverse.
        if (follow.getFollowId() > 0) {
            helper.setGone(R.id.tv_follow, true);
            helper.setGone(R.id.tv_unfollow, false);
        } else {
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_unfollow, true);
        }
        final TextView tvFollow = helper.getView(R.id.tv_follow);
        final TextView tvUnFollow = helper.getView(R.id.tv_unfollow);
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cancel request sends the stored follow id, which is why a successful follow
                // writes the server's result back into the bean.
                HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followCancelPath, RequestParams.followParams(follow.getFollowId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String json) {
                        SuccessSimBean.NumberBool numberBool = JSON.parseObject(json, SuccessSimBean.NumberBool.class);
                        // Only a success flag changes the row; an unsuccessful response leaves it
                        // as it was and shows no message.
                        if (numberBool.isSuccess()) {
                            tvUnFollow.setVisibility(View.VISIBLE);
                            tvFollow.setVisibility(View.GONE);
                            // Resetting to 0 makes a later rebind of this row show the
                            // not-followed state.
                            follow.setFollowId(0);
                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(5);
                            // Posted sticky, so a subscriber registering later still receives the
                            // latest state.
                            EventBus.getDefault().postSticky(tagFilterState);
                        }
                    }
                });
            }
        });
        helper.getView(R.id.tv_unfollow).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tracking and analytics are sent before the request, so they are recorded even
                // when the follow fails.
                TrackPictureBean trackPictureBean = new TrackPictureBean();
                trackPictureBean.setBlogger_id(follow.getId() + "");
                trackPictureBean.setSource_page(sourcePage);
                trackPictureBean.setSource_type("main_blogger");
                TrackReporter.create((BaseActivity) mActivity).trackPicture("2300002", trackPictureBean);

                JSONObject object = new JSONObject();
                try {
                    object.put("来源页面", "关注列表");
                    object.put("博主ID", follow.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "关注", object);

                HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followBloggerPath, RequestParams.bloggerParams(follow.getId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String json) {
                        SuccessSimBean.NumberBool numberBool = JSON.parseObject(json, SuccessSimBean.NumberBool.class);
                        if (numberBool.isSuccess()) {
                            tvUnFollow.setVisibility(View.GONE);
                            tvFollow.setVisibility(View.VISIBLE);
                            // Stores the server's result as the follow id, which a later cancel
                            // tap sends back.
                            follow.setFollowId(numberBool.getResult());
                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(5);
                            // A plain post, so only subscribers registered at this moment receive
                            // it, unlike the sticky post on cancel.
                            EventBus.getDefault().post(tagFilterState);

                        }
                    }
                });
            }
        });
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Platform 1 opens blog details and platform 2 opens brand details; any other
                // platform ignores the row tap.
                if(platformId == 1) {
                    Intent detail = new Intent(mContext, BlogDetailsActivity.class);
                    detail.putExtra("blogId", follow.getId()+"");
                    detail.putExtra("sourcePage", sourcePage);
                    detail.putExtra("trackSourceType'", "main_pic_blogger");
                    mContext.startActivity(detail);
                } else if(platformId == 2) {
                    //品牌
                    Intent intent = new Intent(mContext, BrandDetailActivity.class);
                    intent.putExtra("id", follow.getId()+"");
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
