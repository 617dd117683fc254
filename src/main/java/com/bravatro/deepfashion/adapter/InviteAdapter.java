/*
 * Shows invited users as list rows with a name, a resized avatar, an optional count of added
 * items, and a date or status line chosen from the item's numeric status. convert passes each row
 * to bindInvitedUser, which also makes the status text a remove button. Tapping it opens a
 * confirmation dialog, and confirming calls removeInvite with that row's invite id. removeInvite
 * sends the invite id together with the id given to the constructor. On a successful result it
 * posts two EventBus events; otherwise it toasts the server's error text.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.ConfirmDetailDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

public class InviteAdapter extends BaseQuickAdapter<InvitedUserListBean, BaseViewHolder> {


    /**
     * Sent with every removal request next to the row's invite id; set once by the constructor.
     */
    private final String mId;
    private final Activity mActivity;
    /**
     * When false, the status text is hidden for every status value, so no row can open the removal
     * dialog.
     */
    private final boolean canRemove;

    public InviteAdapter(Activity activity, int layoutResId, String Id, boolean canRemove) {
        super(layoutResId);
        this.mActivity = activity;
        this.mId = Id;
        this.canRemove = canRemove;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedUserListBean item) {
        bindInvitedUser(helper, item);

    }

    protected void bindInvitedUser(BaseViewHolder helper, InvitedUserListBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        ImageView imageView = helper.getView(R.id.iv_head);
        // The resize query is appended with a leading '?', so the avatar URL must not already
        // carry a query string; blog_avager is the placeholder image.
        GlideUtils.loadImageWithTransform(mActivity, item.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_132", imageView,R.mipmap.blog_avager);
        TextView textStatus = helper.getView(R.id.tv_status);
        TextView tv_added_count = helper.getView(R.id.tv_added_count);
        int favoriteCount = item.getFavoriteCount();
        // A count of zero or less hides the counter; a count of 3 is put into the
        // added_omnibus_count resource string as the text "3".
        if (favoriteCount > 0){
            tv_added_count.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_added_count,String.format(mActivity.getResources().getString(R.string.added_omnibus_count),""+favoriteCount));
        }else {
            tv_added_count.setVisibility(View.GONE);
        }
        // The status sets both the button and the date line. Statuses 8 and 0 never show the
        // button; 5, 2, 1 and any other value show it only when canRemove is true. Statuses 8, 5
        // and 1 show the parsed day with a suffix, 2 shows fixed text, 0 blanks the line, and the
        // default branch leaves the line as it was.
        switch (item.getStatus()) {
            case 8:
                textStatus.setVisibility(View.GONE);
                // createdAt must match "yyyy-MM-dd HH:mm:ss" and only the day part is shown. If
                // parsing fails, the exception is swallowed and the date line is left empty.
                helper.setText(R.id.tv_create_date, "");
                try {
                    helper.setText(R.id.tv_create_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")+"创建精选集");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Status 0 hides the button and blanks the date line without parsing createdAt.
            case 0:
                textStatus.setVisibility(View.GONE);
                helper.setText(R.id.tv_create_date, "");
                break;

            case 5://邀请中
                if (canRemove) {
                    textStatus.setVisibility(View.VISIBLE);
                    textStatus.setText("移出");
                } else {
                    textStatus.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_create_date, "");
                // The line is blanked first so that a parse failure shows nothing, rather than
                // text left over from the item this recycled row showed before.
                try {
                    helper.setText(R.id.tv_create_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")+"邀请加入");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://拒绝
                if (canRemove) {
                    textStatus.setVisibility(View.VISIBLE);
                    textStatus.setText("移出");
                } else {
                    textStatus.setVisibility(View.GONE);
                }
                // Fixed refusal text; createdAt is not parsed for this status.
                helper.setText(R.id.tv_create_date, "拒绝了你的邀请");
                break;

            case 1://接受
                if (canRemove) {
                    textStatus.setVisibility(View.VISIBLE);
                    textStatus.setText("移出");
                } else {
                    textStatus.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_create_date, "");
                try {
                helper.setText(R.id.tv_create_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")+"加入协作");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Only the button is set here; tv_create_date is not written in this branch.
            default:
                if (canRemove) {
                    textStatus.setVisibility(View.VISIBLE);
                    textStatus.setText("移出");
                } else {
                    textStatus.setVisibility(View.GONE);
                }
                break;
        }

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured item is always the one currently shown. A user can only tap it while it
        // is visible: canRemove is true and the status is not 8 or 0.
        textStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirming sends the removal for this row's invite id and then dismisses the
                // dialog.
                ConfirmDetailDialog removeOmnibusInviteDialog = new ConfirmDetailDialog(mActivity){
                    @Override
                    public void onConfirm() {
                        removeInvite(item.getInviteId());
                        dismiss();
                    }
                };
                removeOmnibusInviteDialog.show();
                // GrowingIO tracking: report the shown window by its type
                boolean tracked = false;
                // The checks run in a fixed order (Dialog, Toast, TimePickerDialog, PopupMenu).
                // The tracked flag lets only the first match report the window, so at most one
                // report call runs.
                if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmDetailDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) removeOmnibusInviteDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmDetailDialog", "show",
                        "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) removeOmnibusInviteDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmDetailDialog", "show",
                        "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) removeOmnibusInviteDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmDetailDialog", "show",
                        "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) removeOmnibusInviteDialog);
                }
            }
        });
    }

    /**
     * Builds an ApiService from the shared Retrofit instance on each call and sends the request
     * through RequestHelper, using the activity's subscriptions.
     */
    private void removeInvite(int id) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // mActivity must be a BaseActivity, or this cast throws ClassCastException. The int invite
        // id is turned into a string and paired with mId.
        RequestHelper.getInstance(((BaseActivity) mActivity).getSubscriptions())
                .request(apiService.removeInvite(RequestParams.inviteParams("" + id, mId))
                        , new BaseSubscriber(mActivity) {
                            @Override
                            protected void onSuccess(Object result) {
                                // The result is cast to BaseResultBean, so the removeInvite call
                                // must deliver that type.
                                handleResult((BaseResultBean) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                // A transport or request failure only logs the error and shows the
                                // generic network-error toast; nothing is posted.
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }

                            protected void handleResult(BaseResultBean<String> model) {
                                // The adapter does not drop the row itself. It posts a
                                // BaseEventBus with code 65 and a TagFilterState with tag index 4,
                                // and other components react to them.
                                if (model.isSuccess()) {
                                    EventBus.getDefault().post(new BaseEventBus<>(65));
                                    ToastUtils.showToastLongText("成功移除");
                                    TagFilterState tagFilterState = new TagFilterState();
                                    tagFilterState.setTagIndex(4);
                                    EventBus.getDefault().post(tagFilterState);
                                } else {
                                    // When the server rejects the removal, its error description
                                    // is shown as a long toast.
                                    ToastUtils.showToastLongText(model.getErrorDesc());
                                }
                            }
                        });
    }
}
