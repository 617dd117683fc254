/*
 * Binds one comment row inside the remarks dialog, in the same way as the picture detail adapter:
 * mention-linked text, author, fitted attached picture, quoted parent and relative time. Its host
 * is a RemarkDialogFragment, whose replyRemark and showRemarkMenu receive reply and menu clicks.
 * Its activity is used for the box size, for mention spans and for profile intents, so the dialog
 * must be attached before construction. Tapping the attached picture opens a PictureDialog built
 * by this adapter, reports its display to the analytics agent, and on dismiss resets the
 * activity's status bar to white with dark icons.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.dialog.PictureDialog;
import com.bravatro.deepfashion.dialog.RemarkDialogFragment;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.LinkMovementHelper;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

import java.text.ParseException;
import java.util.Date;

public class PictureRemarkListAdapter extends BaseQuickAdapter<PictureRemarkListBean,
        BaseViewHolder> {
    /**
     * Longest side in pixels of an attached picture: 110 dp after density conversion, for example
     * 330 px at density 3.
     */
    private final int maxPicSize;
    public RemarkDialogFragment remarkDialog;

    public PictureRemarkListAdapter(RemarkDialogFragment remarkDialog) {
        super(R.layout.item_remark_list);
        maxPicSize = ScreenUtils.dpToPx(remarkDialog.getActivity(), 110.0F);
        this.remarkDialog = remarkDialog;
    }

    /**
     * Delegates each bound row to convertRemark so a subclass can replace the binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, PictureRemarkListBean item) {
        convertRemark(helper, item);
    }


    protected void convertRemark(BaseViewHolder helper, final PictureRemarkListBean remark) {
        String desc = remark.getCommentContent();
        TextView tvDesc = helper.getView(R.id.tv_content);
        // Because rows are recycled, both branches set visibility explicitly so no earlier
        // comment's state remains.
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(desc);
            if (remark.getPostCommentAtMapDOList() != null && remark.getPostCommentAtMapDOList().size() > 0) {
                for (PictureRemarkListBean.PostCommentAtMapDOListBeanX tagMention :
                        remark.getPostCommentAtMapDOList()) {
                    int start = tagMention.getStart();
                    int end = tagMention.getEnd();
                    // Only mentions whose start and end both fall within 0..length are linked; any
                    // other mention is skipped before setSpan.
                    if (start >=0 && end >=0 && start <= spannableString.length() && end <= spannableString.length()) {
                        PictureRemarkListMentionSpan span = new PictureRemarkListMentionSpan((Activity)
                                remarkDialog.getActivity(), tagMention.getUserId() + "");
                        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            tvDesc.setText(spannableString);
            // The movement method is what routes taps on the text to the ClickableSpans.
            tvDesc.setMovementMethod(LinkMovementHelper.getInstance());
            tvDesc.setVisibility(View.VISIBLE);
        }

        // The name and the avatar share the same handler, and both open the author's profile.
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
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog fragment receives the comment id and author name so its input can
                // address the reply.
                remarkDialog.replyRemark(remark.getId(), remark
                        .getUserName());
            }
        });
        ImageView ivMore = helper.getView(R.id.iv_remark_more);
        // Glide is tied to the dialog fragment, and the URL query asks for a version 90 wide.
        GlideUtils.loadImageWithPlaceholder(remarkDialog,
                remark.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_90", ivHead);

        if (!TextUtils.isEmpty(remark.getCommentPost())) {
            // With this library's setGone, true shows the view and false hides it.
            helper.setGone(R.id.iv_remark_pic, true);
            int picHeight = 0;
            int picWidth = 0;
            // The longer side becomes maxPicSize and the shorter side is divided by the same
            // factor. For example, maxPicSize 330 with width 990 and height 495 gives a factor of
            // 3, so the box is 330 wide and 165 high.
            if (remark.getCommentPostHeight() > remark.getCommentPostWidth()) {
                picHeight = maxPicSize;
                float tempW = remark.getCommentPostHeight() / picHeight;
                picWidth = (int) (remark.getCommentPostWidth() / tempW);
            } else if (remark.getCommentPostWidth() > remark.getCommentPostHeight()) {
                picWidth = maxPicSize;
                float tempW = remark.getCommentPostWidth() / picWidth;
                picHeight = (int) (remark.getCommentPostHeight() / tempW);
            } else {
                // Square pictures, including one reported as 0 by 0, get the full maxPicSize box.
                picWidth = picHeight = maxPicSize;
            }
            // The cast holds only while the item layout places the picture directly in a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams ivLayoutParams = (ConstraintLayout.LayoutParams)
                    iv_remark_pic.getLayoutParams();
            ivLayoutParams.height = picHeight;
            ivLayoutParams.width = picWidth;
            iv_remark_pic.setLayoutParams(ivLayoutParams);
            GlideUtils.loadImage(remarkDialog,
                    remark.getCommentPost() + "?x-oss-process=image/resize,m_mfit,w_330", iv_remark_pic);
        } else {
            helper.setGone(R.id.iv_remark_pic, false);
        }
        // The listener is set even when the picture view is hidden. The picture URL fills both of
        // the first two constructor slots.
        helper.getView(R.id.iv_remark_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PictureDialog dialog = new PictureDialog(remarkDialog, remark.getCommentPost(),
                        remark.getCommentPost(), "", "", "");
                dialog.show();
                // report the shown dialog to the analytics agent by its runtime kind
                boolean tracked;
                // isRightClass checks the dialog's kind against each candidate base class in turn.
                // The first match is reported through the VdsAgent call for that kind, and tracked
                // then skips the later checks.
                if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PictureDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                } else {
                    tracked = false;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PictureDialog", "show",
                        "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PictureDialog", "show",
                        "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PictureDialog", "show",
                        "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                // The full-screen picture dialog can change the window's system bars, so the
                // status bar is restored when it closes.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The light status bar flag exists only from Android M, so earlier
                        // versions keep whatever bar the dialog left. The white colour and dark
                        // icons apply to the dialog's host activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES
                                .M) {
                            remarkDialog.getActivity().getWindow()
                                    .setStatusBarColor(remarkDialog.getActivity().getResources()
                                            .getColor(android.R.color.white));
                            remarkDialog.getActivity().getWindow().getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        });
        TextView tv_reply_content = helper.getView(R.id.tv_reply_content);
        TextView tv_reply_name = helper.getView(R.id.tv_reply_name);
        // No parent object and a reply id of 0 means no quoted block is shown.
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
        // The time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as time ago. On a ParseException
        // the stack trace is printed and the field is left unchanged.
        String date = remark.getCommentTime();
        if (!TextUtils.isEmpty(date)) {
            try {
                helper.setText(R.id.tv_date, DateUtils.getTimeAgo(DateUtils.parseDate(date,
                        "yyyy-MM-dd HH:mm:ss"), new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // An empty time clears the field, so a recycled row does not show another comment's
            // time.
            helper.setText(R.id.tv_date, "");
        }
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog fragment receives the full bean so its menu can act on this comment.
                remarkDialog.showRemarkMenu(remark);

            }
        });

    }

    /**
     * Passes the user id as a string "id" extra, matching the format the mention span sends, and
     * starts the screen through the dialog fragment.
     */
    private void openUserProfile(int userId) {
        Intent intent = new Intent(remarkDialog.getActivity(), OtherUserActivity.class);
        intent.putExtra("id", userId + "");
        remarkDialog.startActivity(intent);
    }

    /**
     * 点击高亮@
     */
    private static class PictureRemarkListMentionSpan extends ClickableSpan {

        /**
         * The mentioned user's id, already converted to a string when the span was built.
         */
        private final String mUserId;
        /**
         * Activity that starts the profile screen; the span holds a reference to it as long as the
         * text keeps the span.
         */
        private final Activity mActivity;

        public PictureRemarkListMentionSpan(Activity activity, String userId) {
            mUserId = userId;
            mActivity = activity;
        }

        /**
         * The tap is first reported to the analytics agent, then the mentioned user's profile
         * opens.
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
         * Only the link colour is set; super is not called, so the default underline is never
         * applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#5390F0"));
        }
    }
}
