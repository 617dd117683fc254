/*
 * Shows a list of users with avatar and name, and marks each row as already invited or invitable
 * by matching the user's id against an externally supplied assist list. Tapping the invite button
 * sends an invite for that user plus the id given at construction, through RequestHelper using the
 * host activity's subscriptions. A successful invite shows a toast, posts an event, logs an
 * analytics event and finishes the host activity. In type 2 both labels are hidden and no invite
 * click is attached. Rows read the assist list only while binding, so later changes show only on
 * rows bound afterwards.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FindUserAdapter extends BaseQuickAdapter<UserNameBean, BaseViewHolder> {

    /**
     * Users already counted as invited. Null or empty means every row shows the invite button.
     */
    private ArrayList<AssistBean> assistUsers;
    /**
     * Display mode. The value 2 hides both invite labels and returns before the click listener is
     * set.
     */
    private final int mType;
    /**
     * Sent as the second argument of every invite request and logged as the analytics property
     * after success.
     */
    private final String mId;
    /**
     * Supplies the subscription container for requests and is finished after a successful invite.
     */
    private final FindUserActivity activity;

    public FindUserAdapter(int layoutId, String id, FindUserActivity activity, int type) {
        super(layoutId);
        mId = id;
        this.activity = activity;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserNameBean item) {
        bindUser(helper, item);
    }

    protected void bindUser(BaseViewHolder helper, final UserNameBean user) {
        ImageView userHead = helper.getView(R.id.pv_blog_header);
        // The OSS resize suffix is appended unconditionally, asking the image service for a copy
        // scaled to fit 120 px wide.
        String imgUrl = user.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadImageWithResPlaceholder(mContext, imgUrl, userHead, R.mipmap.blog_avager);
        helper.setText(R.id.tv_name, user.getName());
        TextView tvNotRequest = (TextView)helper.getView(R.id.tv_not_request);
        TextView tvRequest = (TextView)helper.getView(R.id.tv_request);
        if(mType == 2){
            tvNotRequest.setVisibility(View.GONE);
            tvRequest.setVisibility(View.GONE);
            return;
        }
        boolean find = false;
        // A user counts as invited when any assist entry has the same id. For example, assist ids
        // [3, 7] and user 7 give find = true, so the not-request label shows and the invite button
        // hides.
        if(assistUsers != null && assistUsers.size() > 0){
            for (AssistBean assistUser : assistUsers) {
                if(assistUser.getUserId() == user.getId()) {
                    find = true;
                    break;
                }
            }
        }
        tvNotRequest.setVisibility(find ? View.VISIBLE : View.GONE);
        tvRequest.setVisibility(find ? View.GONE : View.VISIBLE);

        // The listener captures this row's user, so each rebind attaches a new one for the current
        // item.
        helper.getView(R.id.tv_request).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int targetId = user.getId();
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                // The invite body is built from the tapped user's id and mId, and the request is
                // handed to RequestHelper with the activity's subscription container.
                RequestHelper.getInstance(getSubscriptions()).request(apiService.inviteUser(RequestParams.userFolderParams(targetId, mId)), new BaseSubscriber(mContext) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleInviteResult((BaseResultBean<String>) obj);
                    }
                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A network failure only shows a toast; the activity stays open.
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                    protected void handleInviteResult(BaseResultBean<String> result) {
                        // A response that arrives but reports failure shows the server's error
                        // description instead, and the screen stays open.
                        if (result.isSuccess()) {
                            ToastUtils.showToastLongText("邀请成功");
                            // Posts event code 65 to the default bus for whatever subscribers
                            // listen for it.
                            EventBus.getDefault().post(new BaseEventBus<>(65));
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("精选集ID", mId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "精选集-共享精选集", properties);
                            // Closes the hosting activity only after a successful invite, so
                            // failures leave the user on the list.
                            activity.finish();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });
            }
        });
    }

    private rx.subscriptions.CompositeSubscription getSubscriptions(){
        return activity.getSubscriptions();
    }

    /**
     * Stores the given list reference as is; rows already on screen keep their labels until they
     * are rebound.
     */
    public void setAssistUsers(ArrayList<AssistBean> assistUsers) {
        this.assistUsers = assistUsers;
    }
}
