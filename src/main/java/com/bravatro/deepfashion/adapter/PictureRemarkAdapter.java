/*
 * Binds one comment row on a picture's detail screen: the text with clickable @mentions, the
 * author's name and avatar, an optional attached picture fitted into a square box, a quoted parent
 * comment and a relative time. Each click handler captures its row's bean. Reply and the more menu
 * go back to the host fragment, which must be a PictureDetailFragment for those casts to succeed.
 * Name, avatar and mention taps open the other user's profile. The fragment given to the
 * constructor must already be attached to an activity, since the box size and every span and
 * intent read its activity.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.fragment.PictureDetailFragment;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.LinkMovementHelper;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

import java.text.ParseException;
import java.util.Date;

public class PictureRemarkAdapter extends BaseQuickAdapter<PictureRemarkListBean,
        BaseViewHolder> {
    /**
     * Longest side, in pixels, of an attached comment picture: 110 dp converted with the screen
     * density, for example 330 px at a density of 3.
     */
    private final int maxPicSize;
    public Fragment fragment;

    public PictureRemarkAdapter(Fragment fragment) {
        super(R.layout.item_picture_remark_list);
        maxPicSize = ScreenUtils.dpToPx(fragment.getActivity(), 110.0F);
        this.fragment = fragment;
    }

    /**
     * BaseQuickAdapter calls this once per row it binds; the work is done in the overridable
     * convertRemark.
     */
    @Override
    protected void convert(BaseViewHolder helper, PictureRemarkListBean item) {
        convertRemark(helper, item);
    }


    protected void convertRemark(BaseViewHolder helper, final PictureRemarkListBean remark) {
        String desc = remark.getCommentContent();
        TextView tvDesc = helper.getView(R.id.tv_content);
        // Rows are recycled, so the empty case hides the view and the other branch sets it VISIBLE
        // again, leaving nothing from a previous comment.
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(desc);
            if (remark.getPostCommentAtMapDOList() != null && remark.getPostCommentAtMapDOList().size() > 0) {
                for (PictureRemarkListBean.PostCommentAtMapDOListBeanX tagMention :
                        remark.getPostCommentAtMapDOList()) {
                    int start = tagMention.getStart();
                    int end = tagMention.getEnd();
                    // Mention offsets come with the bean; a mention is marked only when both start
                    // and end lie within 0..length of the text, and any other mention is dropped
                    // instead of reaching setSpan.
                    if (start >= 0 && end >= 0 && start <= spannableString.length() && end <= spannableString.length()) {
                        // The user id is turned into a string here because the profile screen
                        // receives its "id" extra as a string.
                        PictureRemarkMentionSpan span = new PictureRemarkMentionSpan((Activity)
                                fragment.getActivity(), tagMention.getUserId() + "");
                        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            tvDesc.setText(spannableString);
            // Without a movement method the spans would be drawn in the link colour but would not
            // react to taps.
            tvDesc.setMovementMethod(LinkMovementHelper.getInstance());
            tvDesc.setVisibility(View.VISIBLE);
        }

        // The name and the avatar run the same handler, so both open the author's profile.
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(remark.getUserId());
            }
        });
        helper.setText(R.id.tv_name, remark.getUserName());
        ConstraintLayout commentRl = helper.getView(R.id.cl_reply);
        ImageView iv_remark_pic = helper.getView(R.id.iv_remark_pic);
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(remark.getUserId());
            }
        });
        // Reply hands the comment id and author name to the host fragment, which owns the reply
        // input.
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((PictureDetailFragment) fragment).replyRemark(remark.getId(), remark
                        .getUserName());
            }
        });
        ImageView ivMore = helper.getView(R.id.iv_remark_more);
        // The query string asks the image server for a copy resized to width 90, which is enough
        // for the small avatar.
        GlideUtils.loadImageWithPlaceholder(fragment,
                remark.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_90", ivHead);

        if (!TextUtils.isEmpty(remark.getCommentPost())) {
            // In this library setGone(id, true) makes the view visible and setGone(id, false)
            // hides it.
            helper.setGone(R.id.iv_remark_pic, true);
            int picHeight = 0;
            int picWidth = 0;
            // The longer side is set to maxPicSize and the other side is divided by the same
            // factor. For example, with maxPicSize 330, a 660 by 330 picture (height by width)
            // gives a factor of 2, so the box is 330 high and 165 wide.
            if (remark.getCommentPostHeight() > remark.getCommentPostWidth()) {
                picHeight = maxPicSize;
                float tempW = remark.getCommentPostHeight() / picHeight;
                picWidth = (int) (remark.getCommentPostWidth() / tempW);
            } else if (remark.getCommentPostWidth() > remark.getCommentPostHeight()) {
                picWidth = maxPicSize;
                float tempW = remark.getCommentPostWidth() / picWidth;
                picHeight = (int) (remark.getCommentPostHeight() / tempW);
            } else {
                // Equal sides fill the whole square box. This includes a picture whose height and
                // width are both reported as zero.
                picWidth = picHeight = maxPicSize;
            }
            // The cast requires the item layout to place the picture inside a ConstraintLayout.
            ConstraintLayout.LayoutParams ivLayoutParams = (ConstraintLayout.LayoutParams)
                    iv_remark_pic.getLayoutParams();
            ivLayoutParams.height = picHeight;
            ivLayoutParams.width = picWidth;
            iv_remark_pic.setLayoutParams(ivLayoutParams);
            // Every attached picture is requested at width 330, however small the box it is shown
            // in.
            GlideUtils.loadImage(fragment,
                    remark.getCommentPost() + "?x-oss-process=image/resize,m_mfit,w_330", iv_remark_pic);
        } else {
            helper.setGone(R.id.iv_remark_pic, false);
        }
        // The handler is set whether or not a picture exists, and the host activity must be a
        // BaseActivity for the cast. The picture URL is passed in both of the first two argument
        // positions.
        helper.getView(R.id.iv_remark_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtils.showPictureDialog((BaseActivity) fragment.getActivity(), remark.getCommentPost(),
                        remark.getCommentPost(), "", "", "");
            }
        });
        TextView tv_reply_content = helper.getView(R.id.tv_reply_content);
        TextView tv_reply_name = helper.getView(R.id.tv_reply_name);
        // No cached parent and a reply id of 0 means the comment answers nothing, so the quoted
        // block is hidden.
        if (remark.getReplyPostCommentFavDTO() == null && remark.getReplyId() == 0) {
            commentRl.setVisibility(View.GONE);
        } else if (remark.getReplyPostCommentFavDTO() == null && remark.getReplyId() > 0) {
            commentRl.setVisibility(View.VISIBLE);
            tv_reply_name.setVisibility(View.GONE);
            tv_reply_content.setText("该评论已删除");
        } else {
            commentRl.setVisibility(View.VISIBLE);
            tv_reply_name.setVisibility(View.VISIBLE);
            String replyContent = remark.getReplyPostCommentFavDTO().getCommentContent();
            String replyPic = remark.getReplyPostCommentFavDTO().getCommentPost();
            if (TextUtils.isEmpty(replyContent)) {
                if (!TextUtils.isEmpty(replyPic)) {
                    tv_reply_content.setText("[图片]");
                } else {
                    tv_reply_content.setText("");
                }
            } else {
                tv_reply_content.setText(replyContent);
            }
            tv_reply_name.setText(remark.getReplyPostCommentFavDTO().getUserName());
        }
        // The time is parsed as "yyyy-MM-dd HH:mm:ss" and shown relative to now. An empty time, or
        // a ParseException (which is only printed), leaves tv_date as it was.
        String date = remark.getCommentTime();
        if (!TextUtils.isEmpty(date)) {
            try {
                helper.setText(R.id.tv_date, DateUtils.getTimeAgo(DateUtils.parseDate(date,
                        "yyyy-MM-dd HH:mm:ss"), new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The more icon hands the whole bean to the fragment, which builds the menu for that
        // comment.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((PictureDetailFragment)fragment).showRemarkMenu(remark);

            }
        });

    }

    /**
     * Sends the numeric id as a string extra named "id", the same key and format the mention span
     * uses, so both paths reach the profile screen alike.
     */
    private void openUserProfile(int userId) {
        Intent intent = new Intent(fragment.getActivity(), OtherUserActivity.class);
        intent.putExtra("id", userId + "");
        fragment.startActivity(intent);
    }


    /**
     * 点击高亮@
     */
    private static class PictureRemarkMentionSpan extends ClickableSpan {

        /**
         * The tagged user's id as a string, sent unchanged as the "id" extra.
         */
        private final String mUserId;
        /**
         * Activity used to start the profile screen; the span keeps a reference to it for as long
         * as the text holds the span.
         */
        private final Activity mActivity;

        public PictureRemarkMentionSpan(Activity activity, String userId) {
            mUserId = userId;
            mActivity = activity;
        }

        /**
         * VdsAgent.onClick reports the tap to the GrowingIO analytics agent before the profile
         * screen opens.
         */
        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            Intent intent = new Intent(mActivity, OtherUserActivity.class);
            intent.putExtra("id", mUserId);
            mActivity.startActivity(intent);
        }

        /**
         * Only the colour is set and super is not called, so mentions are drawn in blue without
         * the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#5390F0"));
        }
    }


}
