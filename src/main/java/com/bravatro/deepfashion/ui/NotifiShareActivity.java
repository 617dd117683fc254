/*
 * Shows an invitation to join a collection and lets the user accept or refuse it. initViews reads
 * inviter, inviteId and sendTime from the launching Intent and requests the invitation. On success
 * it stores shareBean and fires two requests keyed by its folder id: one for the collection
 * detail, one for recent posts. showShareDetail runs only once the detail arrives, since it reads
 * both shareBean and omnibusDetail, while the pictures fill in on their own. Accept and refuse
 * send inviteId and, on success, swap the buttons for a result label; accept also reports tracking
 * events and opens the collection screen.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.NotifiPictureBean;
import com.bravatro.deepfashion.bean.NotifiShareBean;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NotifiShareActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_request)
    TextView tvRequest;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_omnibus_name)
    TextView tvOmnibusName;
    @Bind(R.id.tv_omnibus_des)
    TextView tvOmnibusDes;
    @Bind(R.id.iv_left_top)
    ImageView ivLeftTop;
    @Bind(R.id.iv_left_bottom)
    ImageView ivLeftBottom;
    @Bind(R.id.iv_right_up)
    ImageView ivRightUp;
    @Bind(R.id.iv_right_down)
    ImageView ivRightDown;
    @Bind(R.id.tv_refuse)
    TextView tvRefuse;
    @Bind(R.id.tv_accept)
    TextView tvAccept;
    @Bind(R.id.tv_result)
    TextView tvResult;

    /**
     * These three come from Intent extras; getStringExtra yields null for an omitted extra, and
     * the values are passed on unchecked.
     */
    private String inviter;
    private String inviteId;
    private String sendTime;
    /**
     * Set only in loadShareInfo's success path; loadOmnibusDetail, loadPictures and
     * showShareDetail all dereference it, so they must run after that point.
     */
    private NotifiShareBean shareBean;
    /**
     * Set when the collection detail arrives; both showShareDetail and the accept handler read its
     * fields.
     */
    private OmnibusDetailBean omnibusDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifi_share;
    }

    @Override
    public void initViews() {
        // The page-view analytics event is sent before any data loads, so it counts every opening,
        // even ones whose requests fail.
        ZhugeSDK.getInstance().track(this, "消息-精选集邀请页");
        Intent intent = getIntent();
        tvTitle.setText("邀请加入精选集");
        inviter = intent.getStringExtra("inviter");
        inviteId = intent.getStringExtra("inviteId");
        sendTime = intent.getStringExtra("sendTime");
        // Kicks off the request chain; apart from the title, the views stay at their layout
        // defaults until results arrive.
        loadShareInfo();
    }

    /**
     * 加载分享消息的主体信息
     */
    private void loadShareInfo() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        // Each request is registered with the activity's subscription set through RequestHelper.
        // onSuccess receives an untyped result that is cast to the bean this endpoint returns.
        RequestHelper.getInstance(getSubscriptions())
                .request(api.getFolderInviteConfirmDetail(RequestParams.inviterParams(inviter, inviteId)),
                        new BaseSubscriber(this) {
                            @Override
                            protected void onSuccess(Object result) {
                                onShareResult((BaseResultBean<NotifiShareBean>) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }

                            protected void onShareResult(BaseResultBean<NotifiShareBean> result) {
                                // Both follow-up requests need the folder id from shareBean, so
                                // they can start only here. They run side by side and may finish
                                // in either order.
                                if (result.isSuccess()) {
                                    shareBean = result.getResult();
                                    loadOmnibusDetail();
                                    loadPictures();
                                } else {
                                    // When the server reports failure, nothing further is
                                    // requested, so the page shows only its title and the server's
                                    // message.
                                    ToastUtils.showToastLongText(result.getErrorDesc());
                                }
                            }
                        });
    }

    /**
     * 加载头四张图片
     */
    private void loadPictures() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestList(api.getLatestPost(shareBean.getFolderId() + ""),
                        new BaseSubscriber(this) {
                            @Override
                            protected void onSuccess(Object result) {
                                onPicturesResult((BaseResultListBean<NotifiPictureBean>) result);
                            }

                            // A failed picture load is only logged, with no toast, so a missing
                            // preview does not interrupt the rest of the page.
                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                            }

                            protected void onPicturesResult(BaseResultListBean<NotifiPictureBean> result) {
                                if (result.isSuccess()) {
                                    showPictures(result.getResult());
                                }
                            }
                        });

    }

    /**
     * 显示图片
     */
    private void showPictures(List<NotifiPictureBean> pictureList) {
        // The loop index picks the slot: 0 to left-top, 1 to left-bottom, 2 to right-up, 3 to
        // right-down. A fifth or later item matches no case and is skipped. With two items, only
        // the left column is filled and the right views keep their layout defaults. A null or
        // empty list leaves all four untouched.
        if (pictureList != null && pictureList.size() > 0) {
            for (int i = 0; i < pictureList.size(); i++) {
                switch (i) {
                    case 0:
                        GlideUtils.loadImage(this, pictureList.get(0).getMediaUrl(), ivLeftTop);
                        break;
                    case 1:
                        GlideUtils.loadImage(this, pictureList.get(1).getMediaUrl(), ivLeftBottom);
                        break;
                    case 2:
                        GlideUtils.loadImage(this, pictureList.get(2).getMediaUrl(), ivRightUp);
                        break;
                    case 3:
                        GlideUtils.loadImage(this, pictureList.get(3).getMediaUrl(), ivRightDown);
                        break;
                }
            }
        }
    }

    /**
     * 加载精选集详情
     */
    private void loadOmnibusDetail() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(api.getFolderDetail(shareBean.getFolderId() + ""),
                        new BaseSubscriber(this) {
                            @Override
                            protected void onSuccess(Object result) {
                                onOmnibusResult((BaseResultBean<OmnibusDetailBean>) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }

                            protected void onOmnibusResult(BaseResultBean<OmnibusDetailBean> result) {
                                if (result.isSuccess()) {
                                    omnibusDetail = result.getResult();
                                    // showShareDetail is called from here, after the detail
                                    // request completes, so omnibusDetail is set before it is
                                    // read.
                                    showShareDetail();
                                } else {
                                    // Error code D02 gets its own path. Instead of showing the
                                    // server's description, the screen shows a fixed message after
                                    // a delay and closes; return keeps the generic toast from also
                                    // appearing.
                                    if ("D02".equals(result.getErrorCode())) {
                                        finishWithMessage();
                                        return;
                                    }
                                    ToastUtils.showToastLongText(result.getErrorDesc());
                                }
                            }
                        });
    }

    /**
     * 提示并关闭
     */
    private void finishWithMessage() {
        // timer emits a single value after one second, and observeOn moves the toast and finish()
        // onto the main thread, where UI calls belong. Adding the subscription to getSubscriptions
        // tracks it alongside the network requests.
        getSubscriptions().add(Observable.timer(1, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Long>() {
            @Override
            public void call(Long second) {
                onDelayFinished(second);
            }

            public void onDelayFinished(Long second) {
                ToastUtils.showToastLongText("该精选集不存在");
                finish();
            }
        }));
    }

    /**
     * 显示分享消息详情
     */
    private void showShareDetail() {
        try {
            // sendTime is parsed and then formatted with the same pattern. If parsing throws, the
            // exception is logged and the time label keeps its layout text.
            Date date = DateUtils.parseDate(sendTime, "yyyy-MM-dd");
            tvTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The appended query string asks the image host for a copy resized to width 80; a local
        // avatar resource is passed along with the URL.
        GlideUtils.loadImageWithTransform(this, shareBean.getInviterAvatar() + "?x-oss-process=image/resize,m_mfit,w_80", ivHead, R.mipmap.blog_avager);
        tvName.setText(shareBean.getInviterName());
        tvOmnibusName.setText(omnibusDetail.getName());
        String comment = omnibusDetail.getComment();
        // TextUtils.isEmpty is true for both null and "", so a missing comment hides the
        // description row instead of leaving a blank gap.
        if (TextUtils.isEmpty(comment)) {
            tvOmnibusDes.setVisibility(View.GONE);
        } else {
            tvOmnibusDes.setText(comment);
            tvOmnibusDes.setVisibility(View.VISIBLE);
        }

        // Status sets the footer. Values 1, 2 and 3 show a fixed result label and hide both
        // buttons; 5 shows both buttons and hides the label. Any other value, for example 4,
        // matches no case, and the views stay as the layout set them.
        int status = shareBean.getStatus();
        switch (status) {
            case 1:  //已接受
                tvResult.setText("已接受邀请");
                tvResult.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.GONE);
                tvAccept.setVisibility(View.GONE);
                break;
            case 2:  //已拒绝
                tvResult.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setText("已拒绝邀请");
                break;
            case 3:  //已退出
                tvResult.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setText("已退出");
                break;
            case 5:  //未接受
                tvResult.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The request needs only inviteId, so refusing works even if the collection detail has not
     * loaded.
     */
    @OnClick(R.id.tv_refuse)
    public void onTvRefuseClicked() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(api.refuseInvite(inviteId),
                        new BaseSubscriber(this) {

                            @Override
                            protected void onSuccess(Object result) {
                                onRefuseResult((BaseResultBean<String>) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                // Failures on accept and refuse toast a different string resource
                                // from the one used when loading fails.
                                ToastUtils.showToastLong(R.string.rhServerError);
                            }

                            protected void onRefuseResult(BaseResultBean<String> result) {
                                // On success the footer switches to the same state as status 2,
                                // locally and without reloading the invitation.
                                if (result.isSuccess()) {
                                    tvResult.setText("已拒绝邀请");
                                    tvResult.setVisibility(View.VISIBLE);
                                    tvRefuse.setVisibility(View.GONE);
                                    tvAccept.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.showToastLongText(result.getErrorDesc());
                                }
                            }
                        });
    }

    @OnClick(R.id.tv_accept)
    public void onTvAcceptClicked() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(api.agreeInvite(inviteId),
                        new BaseSubscriber(this) {

                            @Override
                            protected void onSuccess(Object result) {
                                onAcceptResult((BaseResultBean<String>) result);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhServerError);
                            }

                            protected void onAcceptResult(BaseResultBean<String> result) {
                                // On success the footer first switches to the same state as status
                                // 1. The handler then reports a picture-tracking event under the
                                // collection id, shows a toast, and records the source page with
                                // the analytics SDK. Finally it opens OmnibusDetailActivity with
                                // that id as a string extra. This path reads omnibusDetail, so it
                                // depends on the earlier detail request having succeeded.
                                if (result.isSuccess()) {
                                    tvResult.setText("已接受邀请");
                                    tvResult.setVisibility(View.VISIBLE);
                                    tvRefuse.setVisibility(View.GONE);
                                    tvAccept.setVisibility(View.GONE);
                                    Intent intent = new Intent(NotifiShareActivity.this, OmnibusDetailActivity.class);
                                    TrackReporter.create(NotifiShareActivity.this).trackPicture(
                                            "2200001",
                                            TrackBeanFactory.createAlbumPictureBean(omnibusDetail.getId() + "", "user_message_album_invite"));
                                    ToastUtils.showToastLongText("邀请成功");
                                    JSONObject json = new JSONObject();
                                    // put declares the checked JSONException, so the call needs a
                                    // try block; if it ever throws, the exception is logged and
                                    // the event is sent with an empty object.
                                    try {
                                        json.put("来源页面","通知接受协作页面");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ZhugeSDK.getInstance().track(NotifiShareActivity.this,
                                            "精选集详情页-页面的访问来源",  json);
                                    intent.putExtra("id", omnibusDetail.getId() + "");
                                    // This activity is not finished, so going back from the
                                    // collection screen returns here with the buttons already
                                    // hidden.
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToastLongText(result.getErrorDesc());
                                }
                            }
                        });
    }

}
