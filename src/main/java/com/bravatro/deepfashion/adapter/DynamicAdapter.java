/*
 * Binds each notification row: the sender's name and avatar open their profile, the title gets
 * clickable ranges built from the content's click data, and the send time is shown relative to
 * now. It also loads the content thumbnail and sets a click action for both the text and the whole
 * row, chosen by the content's landType. NotificationSpan is the clickable range type. Clicking
 * one marks the notification as status 2 and rebinds its row, then opens a profile, album or blog
 * screen for whichever id the span holds. The row's NotificationBean is the only state shared
 * between binding and the click handlers, which read it when clicked, not when bound.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.LinkMovementHelper;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.IconFontTextView;
import com.style.MobileStyle.R;

import java.text.ParseException;
import java.util.Date;

public class DynamicAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {
    /**
     * Used only to create TrackReporter instances when album clicks are tracked.
     */
    private final BaseActivity activity;

    public DynamicAdapter(BaseActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotificationBean notification) {
        bindNotification(helper,notification);
    }

    /**
     * Runs on every bind, including recycled holders, so each view it touches is reset here. Every
     * landType branch below assigns or clears both the tvContent and cl_dynamic listeners, so a
     * row never keeps the handler of a row it previously showed.
     */
    protected void bindNotification(BaseViewHolder helper, final NotificationBean notification){
        ConstraintLayout cl_dynamic = helper.getView(R.id.cl_dynamic);
        ImageView ivHeader = helper.getView(R.id.iv_head);//用户头像
        TextView tvName = helper.getView(R.id.tv_name);//用户名字
        TextView tvContent = helper.getView(R.id.tv_content);//动态的内容
        ImageView ivPortrait = helper.getView(R.id.iv_picture);//动态的图片
        IconFontTextView iv_content_pic = helper.getView(R.id.iv_content_pic);
        // Hidden by default; only the landType 17 branch shows it again, so a recycled row can't
        // keep the icon from an earlier item.
        iv_content_pic.setVisibility(View.GONE);

        tvName.setText(notification.getUserName());
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, OtherUserActivity.class);
                // The user id is converted to a String extra because OtherUserActivity receives
                // "id" as a String here.
                intent.putExtra("id", ""+notification.getUserId());
                mContext.startActivity(intent);
            }
        });

        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, OtherUserActivity.class);
                intent.putExtra("id", ""+notification.getUserId());
                mContext.startActivity(intent);
            }
        });

        // getContent() and its title are dereferenced without a null check, so every bound
        // notification must carry content.
        SpannableString spannableString = new SpannableString(notification.getContent().getTitle());
        // Each click-data entry marks the range from start (inclusive) to end (exclusive) of the
        // title. These offsets must lie within the title's length, because setSpan rejects
        // out-of-range offsets.
        if (notification.getContent().getOnclickJson() != null && notification.getContent().getOnclickJson().size()>0) {
            for (NotificationBean.ContentBean.OnclickJsonBean clickData : notification.getContent().getOnclickJson()) {

                // A span with no ids still marks the notification and refreshes the row when
                // clicked, but opens no screen, since all three id checks in onClick fail.
                if (clickData.getResponse() == 0) {        //可点击
                    spannableString.setSpan(new NotificationSpan(null, null,null,notification,helper.getLayoutPosition()),
                            clickData.getStart(), clickData.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // Only the first id in the list is used. When an entry carries several ids,
                    // several spans cover the same range.
                    if (clickData.getUserIdList() != null && clickData.getUserIdList().size()>0) {
                        spannableString.setSpan(new NotificationSpan(clickData.getUserIdList().get(0)+""
                                ,null,null,notification,helper.getLayoutPosition()),
                                clickData.getStart(), clickData.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (clickData.getUserId() != null) {
                        spannableString.setSpan(new NotificationSpan(clickData.getUserId()+""
                                ,null,null,notification,helper.getLayoutPosition()),
                                clickData.getStart(), clickData.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (clickData.getFolderId() != null) {
                        spannableString.setSpan(new NotificationSpan(null, clickData.getFolderId(),null,notification,helper.getLayoutPosition()),
                                clickData.getStart(), clickData.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (clickData.getBloggerId() != null) {
                        spannableString.setSpan(new NotificationSpan(null, null,clickData.getBloggerId(),notification,helper.getLayoutPosition()),
                                clickData.getStart(), clickData.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // The send time must match the pattern exactly. A ParseException is only logged, and the
        // list keeps binding.
        try {
            if (TextUtils.isEmpty(notification.getSendTime())) {
                helper.setVisible(R.id.tv_date, false);
            } else {
                helper.setVisible(R.id.tv_date, true);
                // The relative label is computed against the current clock at bind time, so it
                // changes only when the row is rebound.
                helper.setText(R.id.tv_date, DateUtils.formatTimeSpan(DateUtils.parseDate(notification.getSendTime(), "yyyy-MM-dd HH:mm:ss"), new Date()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvContent.setText(spannableString);
        // Without a movement method, the TextView doesn't deliver touches to the ClickableSpans
        // set above.
        tvContent.setMovementMethod(LinkMovementHelper.getInstance());

        GlideUtils.loadImageWithPlaceholder(mContext, notification.getUserAvatar(), ivHeader);
        String imgUrl = notification.getContent().getImgUrl();
        // An empty or null URL loads the local default picture. Otherwise, a resize query for
        // width 200 is appended, with the same picture as placeholder.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext)
                    .load(Integer.valueOf(R.mipmap.def_picture))
                    .dontAnimate()
                    .into(ivPortrait);
        } else {
            Glide.with(mContext)
                    .load(imgUrl + "?x-oss-process=image/resize,m_mfit,w_200")
                    .dontAnimate()
                    .placeholder(R.mipmap.def_picture)
                    .into(ivPortrait);
        }

        // Both the text and the row open the share screen with the inviter, invite id and send
        // time. Any exception while building the intent, such as missing otherClickJson, is caught
        // and shown as a toast.
        if (notification.getContent().getLandType() == 11) {//开始分享
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    try {
                        Intent intent = new Intent(mContext, NotifiShareActivity.class);
                        intent.putExtra("inviter", notification.getContent().getOtherClickJson().getUserId());
                        // The invite id is converted to a String extra.
                        intent.putExtra("inviteId", notification.getContent().getOtherClickJson().getInviteId() + "");
                        intent.putExtra("sendTime", notification.getSendTime());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastLongText("网络异常");
                    }
                }

            });

            cl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    try {
                        Intent intent = new Intent(mContext, NotifiShareActivity.class);
                        intent.putExtra("inviter", notification.getContent().getOtherClickJson().getUserId());
                        intent.putExtra("inviteId", notification.getContent().getOtherClickJson().getInviteId() + "");
                        intent.putExtra("sendTime", notification.getSendTime());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastLongText("网络异常");
                    }
                }

            });
        } else if (notification.getContent().getLandType() == 13) {//不设置点击事件
            // Listeners are cleared explicitly so a recycled row doesn't keep the click action of
            // a previous item.
            tvContent.setOnClickListener(null);
            cl_dynamic.setOnClickListener(null);
        }else if( notification.getContent().getLandType() == 17) {
            iv_content_pic.setVisibility(View.VISIBLE);
            String  landAddress = notification.getContent().getLandAddress();
            // A landAddress of "1" or "2" picks its own icon and color. Any other value, including
            // null, falls through to the last icon.
            if( "1".equals(landAddress)){
                iv_content_pic.setText(R.string.icon_font_sign_bad);
                iv_content_pic.setTextColor(Color.parseColor("#8A9FCC"));
            }else if ("2".equals(landAddress)){
                iv_content_pic.setText(R.string.icon_font_sign_general);
                iv_content_pic.setTextColor(Color.parseColor("#FFAD00"));
            } else {
                iv_content_pic.setText(R.string.icon_font_sign_good);
                iv_content_pic.setTextColor(Color.parseColor("#FF6816"));
            }
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Reads otherClickJson with no try/catch, unlike the other branches.
                    openPictureDetails(notification);
                }
            });
            cl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openPictureDetails(notification);
                }
            });
        }else {
            // Every other landType opens the album detail screen for otherClickJson's folder id.
            // Event "2200001" is reported with source "user_message" before the activity starts.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                        TrackReporter.create(activity).trackPicture("2200001",
                                TrackBeanFactory.createAlbumPictureBean(""+notification.getContent().getOtherClickJson().getFolderId(),
                                        "user_message"));
                        intent.putExtra("id", "" + notification.getContent().getOtherClickJson().getFolderId());
                        intent.putExtra("isCollection", true);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastLongText("网络异常");
                    }
                }
            });

            cl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                        TrackReporter.create(activity).trackPicture("2200001",
                                TrackBeanFactory.createAlbumPictureBean(""+notification.getContent().getOtherClickJson().getFolderId(),
                                        "user_message"));
                        intent.putExtra("id", "" + notification.getContent().getOtherClickJson().getFolderId());
                        intent.putExtra("isCollection", true);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastLongText("网络异常");
                    }
                }
            });
        }

    }

    /**
     * Opens picture details from otherClickJson. The image id becomes a String extra, and the
     * folder id is passed as the omnibus id.
     */
    private void openPictureDetails(NotificationBean notification){
        int imgId = notification.getContent().getOtherClickJson().getImgId();
        String folderId = notification.getContent().getOtherClickJson().getFolderId();
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("picId", "" + imgId);
        intent.putExtra("platformId", notification.getContent().getOtherClickJson().getImgType());
        intent.putExtra("sourcePage", "user_message");
        intent.putExtra("omnibusId", folderId);
        mContext.startActivity(intent);
    }

    /**
     * Holds at most one id per instance as this file constructs it. onClick checks each id
     * independently, though, so an instance built with several ids would start one activity per
     * id.
     */
    class NotificationSpan extends ClickableSpan {

        private String userId;
        private Integer folderId;
        private NotificationBean notification;
        /**
         * Adapter position captured at bind time. It stays valid only until the list changes and
         * the row is rebound.
         */
        private int position;
        private Integer bloggerId;

        public NotificationSpan(String userId, Integer folderId, Integer bloggerId, NotificationBean notification, int position) {
            this.userId = userId;
            this.folderId = folderId;
            this.bloggerId = bloggerId;
            this.notification = notification;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // Status is set and the row refreshed before navigating. notifyItemChanged triggers a
            // new bind, which rebuilds the spans from the updated bean.
            notification.setStatus(2);
            notifyItemChanged(position);

            // An empty string is treated the same as null, so no profile screen opens.
            if (!TextUtils.isEmpty(userId)) {

                Intent intent = new Intent(mContext, OtherUserActivity.class);
                intent.putExtra("id", userId);
                mContext.startActivity(intent);
            }

            if (folderId != null) {
                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                TrackReporter.create(activity).trackPicture("2200001",
                        TrackBeanFactory.createAlbumPictureBean(""+folderId, "user_message"));
                // folderId is sent as a String, with isCollection true, matching the album clicks
                // in bindNotification.
                intent.putExtra("id", folderId + "");
                intent.putExtra("isCollection", true);
                mContext.startActivity(intent);
            }

            if (bloggerId != null) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", String.valueOf(bloggerId));
                intent.putExtra("sourcePage", "user_message");
                mContext.startActivity(intent);
            }
        }

        /**
         * super is not called, so the default link color and underline are never applied; the span
         * is drawn in the plain text color #121212.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#121212"));
        }
    }
}
