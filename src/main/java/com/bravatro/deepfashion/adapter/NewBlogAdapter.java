/*
 * Binds a recommended-blogger card per NewBlogBean: avatar, name and count labels, up to three
 * media thumbnails, one description line or up to three tags, and follow toggles. convert casts
 * each item to NewBlogBean and passes it to bindItem, which resets recycled views before filling
 * them. A thumbnail tap opens PictureDetailsActivity through openPicture, a tap on the card root
 * opens BlogDetailsActivity, and the two follow buttons post through HttpHelper and, on success,
 * update the bean's followId, flip the buttons and post a TagFilterState on the default EventBus.
 * sourcePage goes unchanged into both intents and the follow tracking report.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FlowLayout;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBlogAdapter extends BaseQuickAdapter {
    /**
     * Used for screen metrics and image loading, and cast to BaseActivity for the tracking report,
     * so the follow tap requires the host to be a BaseActivity or the cast throws
     * ClassCastException.
     */
    private final Activity mActivity;
    private final int pictureWidth;
    private final String sourcePage;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (NewBlogBean) o);
    }

    public NewBlogAdapter(int layoutResId, Activity activity, String sourcePage) {
        super(layoutResId);
        this.mActivity = activity;
        // Computed once at construction as screen width minus 40 dp, split in three. With a 1080
        // px screen and 40 dp converting to 120 px, each thumbnail is (1080 - 120) / 3 = 320 px;
        // integer division drops any remainder.
        pictureWidth = (ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dpToPx(mActivity, 40.0F)) / 3;
        this.sourcePage = sourcePage;
    }

    protected void bindItem(final BaseViewHolder holder, final NewBlogBean bean) {
        CircleImageView headImage = holder.getView(R.id.pv_blog_header);
        // The avatar always loads headImg directly with an OSS resize to width 100, with no
        // fetchStatus branch and no placeholder argument.
        String url = bean.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_100";
        GlideUtils.loadImage(mContext, url, headImage);
        holder.setText(R.id.tv_nickname, bean.getDisplayName());
        holder.setText(R.id.tv_ins_id, bean.getNickname());
        holder.setVisible(R.id.iv_is_v, bean.getIsVerified() != 0);
        holder.setText(R.id.tv_blog, "博客" + formatCount(bean.getPostNum()));
        holder.setText(R.id.tv_fans, "粉丝" + formatCount(bean.getFansNum()));
        ImageView picture1 = holder.getView(R.id.pv_picture_one);
        // Each thumbnail listener carries a fixed index; openPicture returns early for an index
        // past the end of mediaList, so taps on empty slots do nothing.
        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openPicture(0, bean);
            }
        });
        ImageView picture2 = holder.getView(R.id.pv_picture_two);
        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openPicture(1, bean);
            }
        });
        ImageView picture3 = holder.getView(R.id.pv_picture_three);
        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openPicture(2, bean);
            }
        });
        // Clearing all three first matters for recycled holders: a bean with fewer than three
        // media items would otherwise keep the previous row's images in the unused slots.
        Glide.clear(picture1);
        Glide.clear(picture2);
        Glide.clear(picture3);
        List<NewBlogBean.MediaListBean> mediaList = bean.getMediaList();
        if (mediaList != null && mediaList.size() > 0) {
            // Only indexes 0 to 2 are loaded; later media items are not shown but still go into
            // picList when a thumbnail is tapped.
            for (int i = 0; i < mediaList.size(); i++) {
                if (i == 0) {
                    ImageLoadUtils.loadSizedImage(mActivity, picture1, mediaList.get(i).getMediaUrl() , pictureWidth);
                } else if (i == 1) {
                    ImageLoadUtils.loadSizedImage(mActivity, picture2, mediaList.get(i).getMediaUrl(), pictureWidth);
                } else if (i == 2) {
                    ImageLoadUtils.loadSizedImage(mActivity, picture3, mediaList.get(i).getMediaUrl(), pictureWidth);
                }
            }
        }
        String bloggerIntro = bean.getIntroduction();
        String recommendedDescription = bean.getRecommendWord();
        // Description priority is recommendWord, then introduction, then tags. The text view and
        // the tag layout are never shown together, so each branch sets both visibilities.
        if (!TextUtils.isEmpty(recommendedDescription)) {
            holder.setText(R.id.tv_recommend_text, recommendedDescription);
            holder.setGone(R.id.tv_recommend_text, true);
            holder.setGone(R.id.ll_tag, false);
        } else if (!TextUtils.isEmpty(bloggerIntro)) {
            holder.setText(R.id.tv_recommend_text, bloggerIntro);
            holder.setGone(R.id.tv_recommend_text, true);
            holder.setGone(R.id.ll_tag, false);
        } else {
            holder.setGone(R.id.tv_recommend_text, false);
            holder.setGone(R.id.ll_tag, true);
            final FlowLayout flowLayout = holder.getView(R.id.ll_tag);
            // removeAllViews clears tags left by the previous bean before new ones are inflated;
            // the i <= 2 check means a bean with five tags shows only tags 0, 1 and 2.
            flowLayout.removeAllViews();
            if (bean.getTagList() != null && bean.getTagList().size() > 0) {
                List<String> tags = bean.getTagList();

                for (int i = 0; i < tags.size(); i++) {
                    if (i<=2){
                        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_blog_tag, flowLayout, false);
                        view.setText(tags.get(i));
                        flowLayout.addView(view);
                    }

                }
            }
        }
        LinearLayout root = holder.getView(R.id.rl_root);
        // The detail page is started before the analytics event is sent, and bloggerId is passed
        // as a string; a JSONException while building properties is printed and the event still
        // goes out.
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", "" + bean.getBloggerId());
                intent.putExtra("sourcePage", sourcePage);
                intent.putExtra("trackSourceType'", "recommended_blogger");
                mContext.startActivity(intent);
                JSONObject taJsonObject = new JSONObject();
                try {
                    taJsonObject.put("来源页面", "推荐博主页");
                    taJsonObject.put("博主ID", bean.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", taJsonObject);
            }
        });
        // A positive followId shows tv_follow and hides tv_unfollow, otherwise the reverse; both
        // branches set both views because holders are recycled.
        if (bean.getFollowId() > 0) {
            holder.setGone(R.id.tv_follow, true);
            holder.setGone(R.id.tv_unfollow, false);
        } else {
            holder.setGone(R.id.tv_follow, false);
            holder.setGone(R.id.tv_unfollow, true);
        }
        final TextView followButton = holder.getView(R.id.tv_follow);
        final TextView unfollowButton = holder.getView(R.id.tv_unfollow);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // tv_follow cancels the current follow using followId; the buttons and the bean
                // change only after the server reports success.
                HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followCancelPath, RequestParams.followParams(bean.getFollowId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request call, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String data) {
                        SuccessSimBean.NumberBool success = JSON.parseObject(data, SuccessSimBean.NumberBool.class);
                        if (success.isSuccess()) {
                            // Only postRefreshEvent runs after a cancel here, so no BaseEventBus
                            // code is posted, unlike MyInsBlogAdapter.
                            unfollowButton.setVisibility(View.VISIBLE);
                            followButton.setVisibility(View.GONE);
                            bean.setFollowId(0);
                            postRefreshEvent();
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
                // The tracking report and the analytics event are both sent before the follow
                // request, so they are recorded even when it fails.
                TrackPictureBean pictureBean = new TrackPictureBean();
                pictureBean.setBlogger_id(bean.getBloggerId() + "");
                pictureBean.setSource_page(sourcePage);
                pictureBean.setSource_type("recommended_blogger");
                TrackReporter.create((BaseActivity) mActivity).trackPicture("2300002", pictureBean);

                JSONObject taJsonObject = new JSONObject();
                try {
                    taJsonObject.put("来源页面", "搜索推荐");
                    taJsonObject.put("博主ID", bean.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "关注", taJsonObject);

                HttpHelper.post(ApiUrls.platformBasePath() + ApiUrls.followBloggerPath, RequestParams.bloggerParams(bean.getBloggerId()), new HttpHelper.ResponseListener() {
                    @Override
                    public void onFailure(Request call, IOException e) {
                        ToastUtils.showToastShort(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String data) {
                        SuccessSimBean.NumberBool success = JSON.parseObject(data, SuccessSimBean.NumberBool.class);
                        if (success.isSuccess()) {
                            unfollowButton.setVisibility(View.GONE);
                            followButton.setVisibility(View.VISIBLE);
                            // The success result becomes the new followId, which a later cancel
                            // tap posts back to the server.
                            bean.setFollowId(success.getResult());
                            postRefreshEvent();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same rule as in MyInsBlogAdapter: 10000 or more is shown in 万 with one decimal, truncated
     * (25999 gives 2.5999, then "2.5万"); smaller values print as integers.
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

    private String trimDecimal(float origin) {
        String formatNumStr = "";
        // Float.toString gives the shortest decimal that round-trips, such as "2.5999", so the
        // ROUND_DOWN cut works on those digits and not on the float's exact binary value; trailing
        // zeros and a bare dot are then stripped, so 3.0 becomes "3".
        BigDecimal bigDecimal = new BigDecimal(Float.toString(origin));
        BigDecimal bigDecimal1 = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN);
        formatNumStr = bigDecimal1.floatValue() + formatNumStr;
        if (formatNumStr.indexOf(".") > 0) {
            // 正则表达
            formatNumStr = formatNumStr.replaceAll("0+?$", "");// 去掉后面无用的零
            formatNumStr = formatNumStr.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return formatNumStr;
    }

    /**
     * Does nothing when mediaList is null or position is not less than its size. picList
     * carries every media id, and picId is the tapped one.
     */
    private void openPicture(int position, NewBlogBean bean) {
        if (bean.getMediaList() == null || position >= bean.getMediaList().size()) {
            return;
        }
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("from", "");
        ArrayList<Integer> integers = new ArrayList<>();
        ArrayList<String> picIds = new ArrayList<>();
        intent.putExtra("platformId", 1);
        // picList keeps mediaList order, and picId is taken from the same list, so the tapped id
        // always appears in picList.
        for (NewBlogBean.MediaListBean mediaListBean : bean.getMediaList()) {
            picIds.add(mediaListBean.getId()+"");
        }
        intent.putExtra("picId", bean.getMediaList().get(position).getId()+"");
        intent.putExtra("trackSourceType'", "recommended");
        intent.putExtra("sourcePage", sourcePage);
        intent.putIntegerArrayListExtra("type", integers);
        intent.putStringArrayListExtra("picList", picIds);
        mContext.startActivity(intent);
    }

    /**
     * Posts only a TagFilterState with tag index 0; each successful follow change in this adapter
     * ends here.
     */
    private void postRefreshEvent() {
        TagFilterState state = new TagFilterState();
        state.setTagIndex(0);
        EventBus.getDefault().post(state);
    }

}
