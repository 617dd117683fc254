/*
 * Comment input dialog owned by a RemarkDialogFragment, which holds the attached pictures and
 * receives the outgoing comment fields. The constructor wires the send, remove-picture and
 * pick-picture controls and opens the keyboard. It sets a hint that depends on whether a reply id
 * was given, and installs filters so typing "@" launches user search and the text is capped at 200
 * characters. Send is enabled only while there is text or at least one picture, a rule kept by
 * both the text watcher and refreshPicState. Sending copies the text, reply id and mention ranges
 * into the fragment and calls its sendComment.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.round.RCRelativeLayout;
import com.style.MobileStyle.R;

public class RemarkInputDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds both the typed text and the mention ranges that send copies into the fragment.
     */
    private MentionEditText mEtInputRemark;
    private final TextView mTvSend;
    private final ImageView uploadPicView;
    private final RCRelativeLayout uploadPicLayout;
    private final ImageView mIvCloseRemarkPic;
    private final FrameLayout selectPictureLayout;
    /**
     * Zero means a new comment and selects the fixed hint. Any other value means a reply and is
     * copied into fragment.replyId on send.
     */
    private final int mId;
    /**
     * The dialog reads pictureList and writes commentContent, replyId and rangeList on this object
     * directly.
     */
    private final RemarkDialogFragment fragment;

    public RemarkInputDialog(@NonNull RemarkDialogFragment fragment, int id, String toUserName) {
        // The fragment's activity is used as the context, so the fragment must be attached here or
        // getActivity returns null.
        super(fragment.getActivity(), R.style.my_input_dialog);
        this.fragment = fragment;
        ConstraintLayout dialogLayout = (ConstraintLayout) LayoutInflater.from(fragment.getActivity())
                                                                         .inflate(R.layout.dialog_input_remark,
                                                                                 null);
        mEtInputRemark = dialogLayout.findViewById(R.id.et_input_remark);
        uploadPicLayout = dialogLayout.findViewById(R.id.cv_remark_upload_pic);
        uploadPicView = dialogLayout.findViewById(R.id.iv_remark_upload_pic);
        mIvCloseRemarkPic = dialogLayout.findViewById(R.id.iv_close_remark_pic);
        selectPictureLayout = dialogLayout.findViewById(R.id.fl_select_picture);
        mTvSend = dialogLayout.findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);
        mIvCloseRemarkPic.setOnClickListener(this);
        selectPictureLayout.setOnClickListener(this);

        // ADJUST_RESIZE makes the window shrink above the soft keyboard, so the input and send row
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardUtils.showKeyboard(mEtInputRemark, fragment.getActivity());
        mId = id;
        // For example, id 42 gives the reply prefix followed by toUserName, while id 0 gives the
        // fixed hint with no name.
        if (mId != 0) {
            mEtInputRemark.setHint("回复 " + toUserName);
        } else {
            mEtInputRemark.setHint("评价图片");
        }
        // typing "@" opens the user search to insert a mention
        mEtInputRemark.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted slice is compared. Typing one "@" gives start 0 and end 1 and
                // opens user search, but pasting "a@b" does not. Returning null keeps the input
                // unchanged, so the "@" stays in the field.
                if (TextUtils.equals(source.subSequence(start, end), "@")) {
                    openFindUser();
                }
                return null;
            }
        },
                new InputFilter.LengthFilter(200)});
        mEtInputRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With the field empty, send stays enabled only if a picture is attached. This is
                // the same rule as refreshPicState's else branch.
                if (TextUtils.isEmpty(editable)) {
                    if (RemarkInputDialog.this.fragment.pictureList == null || RemarkInputDialog.this.fragment.pictureList.size() == 0) {
                        mTvSend.setEnabled(false);
                    } else {
                        mTvSend.setEnabled(true);
                    }
                } else {
                    mTvSend.setEnabled(true);
                }
            }
        });
        setContentView(dialogLayout);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // An outside tap closes the dialog without any call into the fragment.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_close_remark_pic:
                // The list is cleared in place, so the fragment keeps the same reference.
                // Glide.clear releases the preview image, and refreshPicState then hides the
                // preview and re-checks send.
                if (fragment.pictureList != null) {
                    fragment.pictureList.clear();
                    Glide.clear(uploadPicView);
                    refreshPicState();
                }
                break;
            case R.id.fl_select_picture:
                // Nothing here shows the chosen picture. It appears only once showUploadPic and
                // refreshPicState are called.
                fragment.selectPicture();
                break;
            case R.id.tv_send:
                // The fields are written before sendComment so it reads this dialog's current
                // values. The dialog is not dismissed here.
                fragment.commentContent = mEtInputRemark.getText().toString();
                fragment.replyId = mId;
                fragment.rangeList = mEtInputRemark.getRangeArrayList();
                fragment.sendComment();
                break;
        }
    }

    /**
     * A non-empty pictureList always enables send and shows the preview. Otherwise send follows
     * whether the text is empty, and the preview and close icon are hidden.
     */
    public void refreshPicState() {
        if (fragment.pictureList != null && fragment.pictureList.size() > 0) {
            mTvSend.setEnabled(true);
            mIvCloseRemarkPic.setVisibility(View.VISIBLE);
            uploadPicLayout.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mEtInputRemark.getText().toString())) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }
            mIvCloseRemarkPic.setVisibility(View.GONE);
            uploadPicLayout.setVisibility(View.GONE);
        }
    }

    private void openFindUser() {
        Intent intent = new Intent(fragment.getActivity(), FindUserActivity.class);
        intent.putExtra("type", 2);
        // Starting from the fragment routes the result, request code REQUEST_MENTION, to the
        // fragment's onActivityResult instead of the activity's.
        fragment.startActivityForResult(intent, RemarkDialogFragment.REQUEST_MENTION);
    }

    /**
     * Going through MentionEditText records the mention's range so getRangeArrayList includes it
     * on send. The keyboard is then requested again so typing can continue.
     */
    public void insertMention(int userId, String userName) {
        mEtInputRemark.insertMention(userId, userName);
        KeyboardUtils.showKeyboard(mEtInputRemark, fragment.getActivity());
    }

    public void showKeyboard() {
        KeyboardUtils.showKeyboard(mEtInputRemark, fragment.getActivity());
    }

    /**
     * Shows only the first picture. pictureList must be non-null and non-empty, or get(0) throws.
     */
    public void showUploadPic() {
        GlideUtils.loadImage(fragment, fragment.pictureList.get(0), uploadPicView);
    }
}
