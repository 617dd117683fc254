/*
 * Comment input dialog tied to a RemarkMessageFragment, which owns the attached pictures and
 * receives the text, reply id and mention ranges when send is pressed. The constructor wires send,
 * remove-picture and pick-picture, opens the keyboard and picks a reply or default hint from the
 * id. Its filters start user search on "@" and cap the text at 200 characters. Send stays enabled
 * while there is text or at least one picture, kept in step by the text watcher and
 * refreshPicState. User search is started from the fragment with request code 2.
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
import com.bravatro.deepfashion.fragment.mine.RemarkMessageFragment;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.round.RCRelativeLayout;
import com.style.MobileStyle.R;

public class RemarkMessageDialog extends Dialog implements View.OnClickListener {

    private MentionEditText mEtInputRemark;
    private final TextView mTvSend;
    private final ImageView uploadPicView;
    private final RCRelativeLayout uploadPicLayout;
    private final ImageView mIvCloseRemarkPic;
    private final FrameLayout selectPictureLayout;
    /**
     * A non-zero value marks a reply and is handed to fragment.replyId on send. Zero selects the
     * fixed hint.
     */
    private final int mId;
    private final RemarkMessageFragment fragment;

    public RemarkMessageDialog(@NonNull RemarkMessageFragment fragment, int id, String toUserName) {
        // Needs the fragment attached, since getActivity supplies the dialog's context.
        super(fragment.getActivity(), R.style.my_input_dialog);
        this.fragment = fragment;
        ConstraintLayout dialogLayout = (ConstraintLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_input_remark, null);
        mEtInputRemark = dialogLayout.findViewById(R.id.et_input_remark);
        uploadPicLayout = dialogLayout.findViewById(R.id.cv_remark_upload_pic);
        uploadPicView = dialogLayout.findViewById(R.id.iv_remark_upload_pic);
        mIvCloseRemarkPic = dialogLayout.findViewById(R.id.iv_close_remark_pic);
        selectPictureLayout = dialogLayout.findViewById(R.id.fl_select_picture);
        mTvSend = dialogLayout.findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);
        mIvCloseRemarkPic.setOnClickListener(this);
        selectPictureLayout.setOnClickListener(this);

        // Resizes the window above the soft keyboard so the input row is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardUtils.showKeyboard(mEtInputRemark, fragment.getActivity());
        mId = id;
        if (mId != 0) {
            mEtInputRemark.setHint("回复 " + toUserName);
        } else {
            mEtInputRemark.setHint("评价图片");
        }
        // typing "@" opens the user search to insert a mention
        mEtInputRemark.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches only when the whole source equals "@". A single typed "@" matches, but a
                // source "a@" with start 1 and end 2 does not, because start and end are ignored
                // here. Returning null leaves the input as typed.
                if (TextUtils.equals(source, "@")) {
                    openFindUser();
                }
                return null;
            }
        }, new InputFilter.LengthFilter(200)});
        mEtInputRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables send unless a picture is attached. For example, one picture
                // and no text keeps send enabled.
                if (TextUtils.isEmpty(editable)) {
                    if (RemarkMessageDialog.this.fragment.pictureList == null || RemarkMessageDialog.this.fragment.pictureList.size() == 0) {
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
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_close_remark_pic:
                // The shared list is cleared in place and the preview image released before the
                // controls are re-synced with the emptied list.
                if (fragment.pictureList != null) {
                    fragment.pictureList.clear();
                    Glide.clear(uploadPicView);
                    refreshPicState();
                }
                break;
            case R.id.fl_select_picture:
                // The chosen picture is shown only when showUploadPic and refreshPicState are
                // later called.
                fragment.selectPicture();
                break;
            case R.id.tv_send:
                // All three fields are set before sendComment reads them. The dialog stays open
                // afterwards.
                fragment.commentContent = mEtInputRemark.getText().toString();
                fragment.replyId = mId;
                fragment.rangeList = mEtInputRemark.getRangeArrayList();
                fragment.sendComment();
                break;
        }
    }

    /**
     * Shows the preview and close icon and enables send whenever pictures exist. Otherwise it
     * hides both and enables send only if text is present.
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
        // Started from the fragment, so the result with request code 2 reaches the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 2);
    }

    /**
     * Inserting through MentionEditText tracks the range for getRangeArrayList. The keyboard is
     * then requested again.
     */
    public void insertMention(int userId, String userName) {
        mEtInputRemark.insertMention(userId, userName);
        KeyboardUtils.showKeyboard(mEtInputRemark, fragment.getActivity());
    }

    public void showKeyboard() {
        KeyboardUtils.showKeyboard(mEtInputRemark, fragment.getActivity());
    }

    /**
     * Loads only the first picture, so pictureList must hold at least one entry or get(0) throws.
     */
    public void showUploadPic() {
        GlideUtils.loadImage(fragment, fragment.pictureList.get(0), uploadPicView);
    }
}
