/*
 * Binds comment-notification rows: sender avatar and name, the comment text with clickable user
 * spans, an optional quoted reply, a relative time and a post thumbnail. Taps route three ways.
 * The avatar, the name and span links open OtherUserActivity through openUserProfile; the
 * thumbnail opens PictureDetailsActivity with ids from the item's other-click data; the comment
 * text goes to the optional OnContentClickListener. Each getContent() access expects the item to
 * carry a content object.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.widget.RemarkFolderTextView;
import com.style.MobileStyle.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class RemarkMeassageAdapter extends BaseQuickAdapter<RemarkNotifiBean,BaseViewHolder> {

    private final BaseActivity activity;
    /**
     * Optional; taps on the comment text do nothing while it is null.
     */
    private OnContentClickListener listener;

    public RemarkMeassageAdapter(BaseActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemarkNotifiBean item) {
        bindMessage(helper,item);
    }

    protected void bindMessage(final BaseViewHolder helper, final RemarkNotifiBean item) {

        ImageView imageView = helper.getView(R.id.iv_head);
        final TextView tvName = helper.getView(R.id.tv_name);
        final RemarkFolderTextView tvContent = helper.getView(R.id.tv_content);
        final View clReply = helper.getView(R.id.cl_reply);
        final TextView tvReplyContent = helper.getView(R.id.tv_reply_content);
        ImageView ivPicture = helper.getView(R.id.iv_picture);

        tvName.setText(item.getUserName());

        // With no image URL the default picture resource is loaded directly. Otherwise a copy
        // resized to 200 pixels wide is requested, and the same resource shows while it loads.
        String rightImgUrl = item.getContent().getImgUrl();
        if (TextUtils.isEmpty(rightImgUrl)) {
            Glide.with(mContext)
                    .load(R.mipmap.def_picture)
                    .dontAnimate().into(ivPicture);
        }else {
            Glide.with(mContext)
                    .load(rightImgUrl + "?x-oss-process=image/resize,m_mfit,w_200")
                    .dontAnimate().placeholder(R.mipmap.def_picture).into(ivPicture);
        }

        String headImgUrl = item.getUserAvatar()+"?x-oss-process=image/resize,m_mfit,w_105";
        GlideUtils.loadImageWithPlaceholder(mContext,headImgUrl,imageView);

        item.getContent().getOtherClickJson();
        List<RemarkNotifiBean.ContentBean.OnclickJsonBeanX> onClickList = item.getContent().getOnclickJson();

        // With no title, the text falls back to a fixed bracketed placeholder when the comment has
        // a post attached, or to empty text. Only a title gets the span list and the span listener
        // that opens the tapped user's profile.
        if (TextUtils.isEmpty(item.getContent().getTitle())) {
            if (!TextUtils.isEmpty(item.getContent().getCommentPost())) {
                tvContent.setText("[图片]");
            } else {
                tvContent.setText("");
            }
        }else {
            tvContent.setSpanList(onClickList);
            tvContent.setText(item.getContent().getTitle());
            tvContent.setSpanListener(new RemarkFolderTextView.OnSpanClickListener() {
                @Override
                public void onSpanClick(String uid) {
                    openUserProfile(uid);
                }
            });
        }

        // A non-null child object shows the reply block. Its childContent is used when present.
        // Without it, only the first click entry colours its start..end range of the content text
        // blue, and with no entries the reply text is cleared.
        RemarkNotifiBean.ContentBean.ChildJsonBean childJson = item.getContent().getChildJson();
        if (childJson!=null) {
            clReply.setVisibility(View.VISIBLE);
            String childTxt = childJson.getChildContent();
            if (TextUtils.isEmpty(childTxt)) {
                List<RemarkNotifiBean.ContentBean.ChildJsonBean.OnclickJsonBean> onclickJson = childJson.getOnclickJson();
                if (onclickJson!=null && onclickJson.size()>0) {
                    RemarkNotifiBean.ContentBean.ChildJsonBean.OnclickJsonBean onclickJsonBean = childJson.getOnclickJson().get(0);

                    SpannableString spannableString = new SpannableString(childJson.getContent());
                    int start = onclickJsonBean.getStart();
                    int end = onclickJsonBean.getEnd();
                    // Negative offsets skip the colour. setSpan also needs start ≤ end ≤ text
                    // length; for example, start 0 and end 4 on "@Ann hi" colour "@Ann".
                    if (start >= 0 && end >= 0) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5390F0")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tvReplyContent.setText(spannableString);
                } else {
                    tvReplyContent.setText("");
                }
            }else {
                tvReplyContent.setText(childJson.getChildContent());
            }
        }else {
            clReply.setVisibility(View.GONE);
        }

        // An empty send time hides the date. Otherwise the time is parsed with the fixed pattern
        // and shown relative to now. A ParseException is printed, and the view keeps whatever text
        // it already held.
        try {
            if (TextUtils.isEmpty(item.getSendTime())) {
                helper.setVisible(R.id.tv_date,false);
            }else {
                helper.setVisible(R.id.tv_date,true);
                String dateStr = DateUtils.formatTimeAgo(DateUtils.parseDate(item.getSendTime(), "yyyy-MM-dd HH:mm:ss"), new Date());
                helper.setText(R.id.tv_date,dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onContentClick(item);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(item.getUserId()+"");
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(item.getUserId()+"");
            }
        });

        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, PictureDetailsActivity.class);
                int picId;
                // Platform ids 3 and 4 send the source post id, and other platforms send the post
                // id. For example, platform 4 with source post 88 sends picId "88". picId and
                // omnibusId go out as strings, platformId as an int.
                if (item.getContent().getOtherClickJson().getPlatformId() == 4 || item.getContent().getOtherClickJson().getPlatformId() == 3) {
                    picId = item.getContent().getOtherClickJson().getSourcePostId();
                }else {
                    picId = item.getContent().getOtherClickJson().getPostId();
                }

                int folderId = item.getContent().getOtherClickJson().getFolderId();
                intent.putExtra("picId", "" + picId);
                intent.putExtra("platformId", item.getContent().getOtherClickJson().getPlatformId());
                intent.putExtra("sourcePage", "user_message");
                intent.putExtra("omnibusId", "" + folderId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shared by the avatar, name and span clicks; it starts OtherUserActivity with the user id as
     * the string extra "id".
     */
    private void openUserProfile(String uid) {
        Intent intent = new Intent(mContext, OtherUserActivity.class);
        intent.putExtra("id",uid);
        mContext.startActivity(intent);
    }

    public void setListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row's bean when its comment text is tapped.
     */
    public interface OnContentClickListener {
        void onContentClick(RemarkNotifiBean bean);
    }
}
