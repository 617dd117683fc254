/*
 * Shows the collaborators of the folder given by the "id" extra, loaded from getFolderInviteDetail
 * into an InviteAdapter list. The "isSelf" extra fixes the bottom button's role. As inviter it
 * opens FindUserActivity with the current members' user ids; otherwise it shows a
 * ConfirmExitInviteDialog whose two choices call leaveFolderInvite or leaveAndRefuseFolderInvite.
 * Both leave requests use selfInviteId, which only a list load sets. The activity is registered on
 * the default EventBus from initViews to onDestroy and reloads the list on event code 65.
 */
package com.bravatro.deepfashion.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.bravatro.deepfashion.adapter.InviteAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.dialog.ConfirmExitInviteDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class OmnibusInviteActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_invite)
    TextView mTvInvite;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Folder id from the "id" extra; it is sent to the detail request and passed on to the adapter
     * and to FindUserActivity.
     */
    private String mId;
    private InviteAdapter inviteAdapter;
    /**
     * Read once in initViews; it picks both the button label and what a click on it does.
     */
    private boolean isSelf;
    /**
     * Held so onDestroy can close a dialog that is still showing.
     */
    private ConfirmExitInviteDialog exitDialog;
    /**
     * Stays 0 until a successful load contains an entry flagged as self. If several are flagged,
     * the last one wins, and a later load without such an entry keeps the old value.
     */
    private int selfInviteId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_invite;
    }

    @Override
    public void initViews() {
        // Registered before the first load so a code 65 event posted while the screen is alive
        // triggers a reload; this pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mId = getIntent().getStringExtra("id");
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        if (isSelf) {
            mTvInvite.setText("邀请协作");
        } else {
            mTvInvite.setText("退出协作");
        }
        // The adapter gets the folder id and the role flag as well as the row layout.
        inviteAdapter = new InviteAdapter(this, R.layout.item_invited_user, mId, isSelf);
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the adapter's own data, so the cast depends on it holding only
                // InvitedUserListBean items. The int id travels as a string extra, for example 42
                // becomes "42".
                int userId = ((InvitedUserListBean)adapter.getData().get(position)).getUserId();
                Intent intent = new Intent(OmnibusInviteActivity.this, OtherUserActivity.class);
                intent.putExtra("id", userId + "");
                startActivity(intent);
            }
        });

        loadInvitedUsers();
    }

    /**
     * Called from initViews and again for each code 65 event, each call issuing a fresh request
     * tied to the activity's subscriptions.
     */
    private void loadInvitedUsers() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(
                apiService.getFolderInviteDetail(mId),
                new BaseSubscriber<BaseResultListBean<InvitedUserListBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultListBean<InvitedUserListBean> resultListBean) {
                        handleResult(resultListBean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Transport failures show the generic network error resource; server-side
                        // rejections are handled in handleResult instead.
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultListBean<InvitedUserListBean> resultListBean) {
                        if (resultListBean.isSuccess()) {
                            if (resultListBean.getResult() != null &&
                                    resultListBean.getResult().size() > 0) {
                                // Scans the members for the one flagged as the current user so the
                                // leave requests know which invite to send.
                                for (InvitedUserListBean data : resultListBean.getResult()) {
                                    if (data.isIsSelf()) {
                                        selfInviteId = data.getInviteId();
                                    }
                                }
                            }
                            // Runs even for a null or empty result, so a successful load always
                            // replaces whatever the list showed before.
                            inviteAdapter.setNewData(resultListBean.getResult());
                        } else {
                            ToastUtils.showToastLongText(resultListBean.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_back)
    public void onMTvBackClicked() {
        finish();
    }


    @OnClick(R.id.tv_invite)
    public void onMTvInviteClicked() {
        // In the inviter role each current member becomes an AssistBean carrying only its user id,
        // and the list goes to FindUserActivity as a parcelable extra.
        if (isSelf) {
            Intent intent = new Intent(this, FindUserActivity.class);
            intent.putExtra("id", mId);
            ArrayList<AssistBean> assistBeans = new ArrayList<>();
            for (InvitedUserListBean data : inviteAdapter.getData()) {
                AssistBean assistBean = new AssistBean();
                assistBean.setUserId(data.getUserId());
                assistBeans.add(assistBean);
            }
            intent.putParcelableArrayListExtra("dataBean", assistBeans);
            startActivity(intent);
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // A new dialog is built on every click and replaces the field, so onDestroy only sees the
        // latest one.
        exitDialog = new ConfirmExitInviteDialog(this);
        exitDialog.setListener(new ConfirmExitInviteDialog.ExitListener() {
            @Override
            public void onExit() {
                // Both choices send selfInviteId, differing only in the endpoint. The dialog is
                // dismissed as soon as the request starts, not after its result.
                quitByUserId();
                exitDialog.dismiss();
            }

            @Override
            public void onExitAlways() {
                quitByInviteId();
                exitDialog.dismiss();
            }
        });
        ConfirmExitInviteDialog dialog = exitDialog;
        dialog.show();
        // GrowingIO 统计
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }


    private void quitByUserId() {
        // Without a known self invite (no load yet, or the user is not in the list), the exit
        // choice silently does nothing.
        if (selfInviteId == 0) {
            return;
        }

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.leaveFolderInvite(selfInviteId + ""),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> baseResultBean) {
                        handleResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        if (baseResultBean.isSuccess()) {
                            ToastUtils.showToastLongText("退出成功");
                            // On success the screen closes and a TagFilterState with index 2 and
                            // count 4 is posted for other subscribers.
                            finish();
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(2);
                            state.setTagCount(4);
                            EventBus.getDefault().post(state);
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    private void quitByInviteId() {
        // Same guard as quitByUserId: with no self invite id no request is sent.
        if (selfInviteId == 0) {
            return;
        }

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.leaveAndRefuseFolderInvite(selfInviteId + ""),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> baseResultBean) {
                        handleResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        if (baseResultBean.isSuccess()) {
                            ToastUtils.showToastLongText("退出成功");
                            finish();
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(2);
                            state.setTagCount(4);
                            // Same success path as quitByUserId: toast, finish, then the same
                            // TagFilterState post.
                            EventBus.getDefault().post(state);
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still on screen together with the activity.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BaseEventBus busBean) {
        if (busBean.getCode() == 65) { //刷新邀请成员列表
            loadInvitedUsers();
        }
    }

}
