/*
 * Shows and edits the account's linked phone, password, ins id and WeChat link. Bind info is
 * fetched when the views are set up and again after each successful bind or unbind; it is cached
 * in userBindBean and rendered by updateBindInfo. Linking WeChat is a chain: clickWechat sends an
 * auth request, and an EventBus event with code 32 delivers the auth code. That code is exchanged
 * for a token, the token for user info, and the info's raw JSON is posted to the server. Unlinking
 * goes through a confirmation dialog, and both the EventBus registration and the dialog are
 * released in onDestroy.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.UserBindBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.ConfirmUnbindWxchatDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.ChangePhoneActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.wxapi.WXToken;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindFragment extends BaseFragment {

    @Bind(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @Bind(R.id.tv_ins)
    TextView mTvIns;
    @Bind(R.id.tv_password)
    TextView mTvPassword;
    @Bind(R.id.tv_wechat)
    TextView mTvWechat;

    /**
     * Last successfully loaded bind info; it stays null until the first load succeeds, and
     * clickPassword and clickWechat refuse to act while it is null.
     */
    private UserBindBean userBindBean;
    /**
     * Kept as a field so onDestroy can dismiss it if it is still showing.
     */
    private ConfirmUnbindWxchatDialog confirmDialog;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind;
    }

    @Override
    public void initViews() {

        loadBindInfo();

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initViews call from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 更新显示
     */
    private void updateBindInfo(UserBindBean userBindBean) {
        // The phone comes from UserPrefs rather than the bean; handleBindInfoResult writes it
        // there just before calling this method.
        String phone = UserPrefs.getPhone();
        // Masks the characters at indices 3 to 6, so "12345678901" becomes "123****8901" and a
        // seven-character "1234567" becomes "123****". Phone values that are empty or six
        // characters or fewer show nothing.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if (i < 3 || i > 6) {
                    sb.append(c);
                } else {
                    sb.append('*');
                }
            }
            mTvBindPhone.setText(sb);
        } else {
            mTvBindPhone.setText("");
        }
        mTvIns.setText(userBindBean.getInsId());
        // Only whether a password exists is shown, never its value; an empty one leaves the row
        // blank.
        if (TextUtils.isEmpty(userBindBean.getPassword())) {
            mTvPassword.setText("");
        } else {
            mTvPassword.setText("修改密码");
        }
        if (userBindBean.isWechatAccountBound()) {
            mTvWechat.setText("已绑定");
        } else {
            mTvWechat.setText("");
        }
    }

    @OnClick(R.id.rl_phone)
    public void clickPhone() {
        //未绑定手机号码
        if (TextUtils.isEmpty(UserPrefs.getPhone())) {
            startFragmentActivity(18);
            return;
        }
        //已绑定手机号，跳转到修改手机号码界面
        Intent intent = new Intent(getActivity(), ChangePhoneActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_password)
    public void clickPassword() {
        if (userBindBean == null) {
            ToastUtils.showToastLongText("网络异常，请稍微重试");
            return;
        }

        // Opening FragmentActivity with fragmentId 19 requires loaded bind info that includes a
        // phone.
        if (TextUtils.isEmpty(userBindBean.getPhone())) {//没有绑定手机号
            ToastUtils.showToastLongText("请先绑定手机号");
            return;
        }

        Intent intent = new Intent(getActivity(), FragmentActivity.class);
        intent.putExtra("fragmentId", 19);
        startActivity(intent);
    }

    @OnClick(R.id.rl_ins)
    public void clickIns() {
        Intent intent = new Intent(getActivity(), MyInsFollowActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_wechat)
    public void clickWechat() {

        if (userBindBean == null) {
            ToastUtils.showToastLongText("网络异常，请稍微重试");
            return;
        }

        // A linked account gets a confirmation dialog before unbinding; an unlinked one starts
        // WeChat authorization instead.
        if (userBindBean.isWechatAccountBound()) {
            confirmDialog = new ConfirmUnbindWxchatDialog(getActivity()) {
                @Override
                public void onConfirm() {
                    // Re-reads the field at confirm time rather than at click time. Without a
                    // linked phone the unbind is refused, and when the bean is null the dialog is
                    // left open.
                    if (userBindBean != null) {
                        if (TextUtils.isEmpty(userBindBean.getPhone())) { //没有绑定手机号
                            ToastUtils.showToastLongText("请先绑定手机号");
                            dismiss();
                            return;
                        }
                        unbindWechatAccount();
                        dismiss();
                    } else {
                        ToastUtils.showToastLongText("网络异常，请稍后重试");
                    }
                }
            };
            confirmDialog.show();
            // GrowingIO 统计弹窗展示
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmUnbindWxchatDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) confirmDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmUnbindWxchatDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) confirmDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmUnbindWxchatDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) confirmDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmUnbindWxchatDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) confirmDialog);
            }
        } else {
            //未绑定微信，发起微信授权
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            RhApp.mWxApi.sendReq(req);
        }
    }

    private void unbindWechatAccount() {
        final ApiService apiService = RetrofitClient.getRetrofit()
                .create(ApiService.class);
        // The request runs through RequestHelper with this fragment's subscriptions; a failure
        // prints the stack trace and shows the generic network error toast.
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.unbindWechat(),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object result) {
                                handleUnbindResult((BaseResultBean) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }
                        });
    }

    /**
     * 处理解绑结果
     */
    protected void handleUnbindResult(BaseResultBean<String> result) {
        // A successful unbind reloads bind info so the WeChat row is redrawn from the server's
        // current state.
        if (result.isSuccess()) {
            ToastUtils.showToastLongText("解绑成功");
            loadBindInfo();
        } else {
            ToastUtils.showToastLongText(result.getErrorDesc());
        }
    }

    /**
     * 加载绑定信息
     */
    private void loadBindInfo() {
        final ApiService apiService = RetrofitClient.getRetrofit()
                .create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.getUserAccountInfo(),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object result) {
                                handleBindInfoResult((BaseResultBean) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }
                        });
    }

    /**
     * 处理加载绑定信息结果
     */
    protected void handleBindInfoResult(BaseResultBean<UserBindBean> result) {
        if (result.isSuccess()) {
            // The phone is saved to UserPrefs before updateBindInfo reads it back, so the masked
            // number matches this result.
            userBindBean = result.getResult();
            UserPrefs.setPhone(result.getResult().getPhone());
            updateBindInfo(result.getResult());
        } else {
            // A failed result keeps the previous bean and display unchanged and only shows the
            // server's error text.
            ToastUtils.showToastLongText(result.getErrorDesc());
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEventBus eventBus) {
        // Code 32 carries the auth code, and the cast throws if its body is not a String; code 71
        // only triggers a reload. Any other code is ignored.
        if (eventBus.getCode() == 32) {
            exchangeWechatCode(((String) eventBus.getBody()));
        } else if (eventBus.getCode() == 71) {
            loadBindInfo();
        }
    }

    /**
     * 根据微信授权码获取openId
     */
    private void exchangeWechatCode(String code) {
        // Builds a GET URL from wechatTokenUrl plus the code parameters, then parses the response
        // into WXToken, whose access token and openid feed fetchWechatAccount.
        HttpHelper.get(NetworkUtils.appendParams(ApiUrls.wechatTokenUrl, RequestParams.wechatTokenParams(code)),
                new HttpHelper.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        WXToken wxToken = JSON.parseObject(json, WXToken.class);
                        fetchWechatAccount(wxToken.getAccess_token(), wxToken.getOpenid());
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhNet_err);
                    }
                });
    }

    /**
     * 拉取微信用户信息
     */
    private void fetchWechatAccount(String accessToken, String openId) {
        HttpHelper.post(ApiUrls.wechatUserInfoUrl, RequestParams.wechatUserInfoParams(accessToken, openId),
                new HttpHelper.ResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        // The user-info response is handed on as unparsed JSON.
                        bindWechatAccount(json);
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToastShort(R.string.rhNet_err);
                    }
                });
    }


    /**
     * 绑定微信账户
     */
    private void bindWechatAccount(String params) {
        final ApiService apiService = RetrofitClient.getRetrofit()
                .create(ApiService.class);
        // Wraps the raw user-info JSON with paramStrParams and sends it through buildWechatLogin;
        // the cast result goes to handleWechatBindResult.
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.buildWechatLogin(RequestParams.paramStrParams(params)),
                        new BaseSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object result) {
                                handleWechatBindResult((BaseResultBean) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }
                        });
    }


    /**
     * 处理微信绑定结果
     */
    protected void handleWechatBindResult(BaseResultBean<String> result) {
        // A successful bind reloads bind info so the WeChat row shows as bound.
        if (result.isSuccess()) {
            ToastUtils.showToastLongText("绑定成功");
            loadBindInfo();
        } else {
            ToastUtils.showToastLongText(result.getErrorDesc());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a destroyed fragment; the check
        // mirrors the one in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Dismisses a confirmation dialog that is still open so it does not outlive the fragment's
        // activity window.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }
}
