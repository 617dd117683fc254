/*
 * Shows two paged message lists in one screen: notifications (type "4") and dynamics (type "8"),
 * with tabs that switch between them. A tab click goes through onViewClicked, which resets the
 * shared offset mStart and the type, then calls requestNotifications. That request's callback
 * drops stale replies, then fills or appends to the adapter for the current type and sets which
 * list, or the empty text, is visible. Both lists' load-more listeners advance the same mStart,
 * and failures step it back by pageSize. The notification list carries a header that opens the
 * system settings for this app; onResume removes it once notifications are allowed.
 */
package com.bravatro.deepfashion.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.DynamicAdapter;
import com.bravatro.deepfashion.adapter.NotificationAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends BaseLayoutActivity {
    @Bind(R.id.pl_notification)
    PullToRefresh plNotification;
    /**
     * Both RecyclerViews are taken from the PullToRefresh widgets in initViews rather than bound
     * by the view binder.
     */
    RecyclerView recyclerView;
    RecyclerView dynamicRecyclerView;

    private NotificationAdapter notificationAdapter;
    private DynamicAdapter dynamicAdapter;
    /**
     * Offset of the page being loaded, shared by both tabs. A tab switch resets it to 0, and each
     * load-more adds pageSize, so requests go 0, 24, 48 and so on. A failure steps it back by the
     * same amount.
     */
    private int mStart = 0;
    private int pageSize = 24;
    /**
     * Read by requestNotifications when the call is built and by handleResult to choose a list, so
     * it must change together with mStart before a new request is sent.
     */
    private String type = "4";//4：通知；8：动态

    @Bind(R.id.pl_dynamic)
    PullToRefresh plDynamic;
    @Bind(R.id.tv_read)
    TextView tvRead;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.tv_notification)
    TextView tvNotification;
    @Bind(R.id.view_tip)
    View viewTip;
    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;
    @Bind(R.id.view_tip_dynamic)
    View viewTipDynamic;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifi;
    }

    /**
     * Builds both lists, sets up the item-click and load-more handlers, then selects the
     * notifications tab. The adapters are created only here, so onResume and the request callbacks
     * depend on this having run first.
     */
    @Override
    public void initViews() {
        ZhugeSDK.getInstance().track(this, "消息-打开消息页");
        notificationAdapter = new NotificationAdapter(R.layout.item_notification);
        NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        // The header is inflated without a parent and added to notificationAdapter only, so it
        // appears as the first row of the notifications list and never in the dynamics list.
        View header = LayoutInflater.from(this).inflate(R.layout.header_notification, null);
        TextView tvOpenNotification = (TextView) header.findViewById(R.id.tv_open_notification);
        notificationAdapter.addHeaderView(header);
        //header中的提醒文本可点击，弹出前往系统推送设置的对话框
        tvOpenNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotificationSettingsDialog();
            }
        });

        recyclerView = plNotification.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(notificationAdapter);
        //是否具有下拉刷新的功能（是true，否false）
        plNotification.setCanPull(false);

        dynamicAdapter = new DynamicAdapter(this, R.layout.item_dynamic_notifi_list);
        dynamicRecyclerView = plDynamic.getRecyclerView();
        dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dynamicRecyclerView.setAdapter(dynamicAdapter);
        //是否具有下拉刷新的功能（是true，否false）
        plDynamic.setCanPull(false);

        // Only the notifications RecyclerView has its margins zeroed. Its layout params are taken
        // to be the PtrFrameLayout kind used inside PullToRefresh.
        PtrFrameLayout.LayoutParams params = (PtrFrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(params);

        dynamicAdapter.bindToRecyclerView(dynamicRecyclerView);
        notificationAdapter.bindToRecyclerView(recyclerView);
        initEmptyView();
        notificationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Chooses the destination screen by the item content's landType. Any landType not
                // listed falls out of the switch, and the tap does nothing.
                NotificationBean mapItem = (NotificationBean) adapter.getItem(position);
                switch (mapItem.getContent().getLandType()) {
                    case 3://landType=3 -> imgId: 进入图片详情
                        Intent intent = new Intent(NotificationActivity.this, PictureDetailsActivity.class);
                        // The image id is joined to an empty string so it goes into the intent as
                        // a String extra.
                        intent.putExtra("picId", "" + mapItem.getContent().getOtherClickJson().getImgId());
                        intent.putExtra("platformId", mapItem.getContent().getOtherClickJson().getImgType());
                        intent.putExtra("sourcePage", "user_message");
                        startActivity(intent);
                        break;
                    case 2://landType=2->folderId进入影集
                        Intent omnibusIntent = new Intent(NotificationActivity.this, OmnibusDetailActivity.class);
                        TrackReporter.create(NotificationActivity.this).trackPicture("2200001", TrackBeanFactory.createAlbumPictureBean(mapItem.getContent().getOtherClickJson().getFolderId(), "user_message"));
                        omnibusIntent.putExtra("isCollection", true);
                        omnibusIntent.putExtra("id", mapItem.getContent().getOtherClickJson().getFolderId());
                        startActivity(omnibusIntent);
                        break;
                    case 1://landType=1->bloggerId进入博主详情
                        Intent bloggerIntent = new Intent(NotificationActivity.this, BlogDetailsActivity.class);
                        bloggerIntent.putExtra("blogId", "" + mapItem.getContent().getOtherClickJson().getBloggerId());
                        bloggerIntent.putExtra("sourcePage", "user_message");
                        startActivity(bloggerIntent);
                        break;
                    case 4://landType=4->showId进入设计详情
                        Intent showIntent = new Intent(NotificationActivity.this, ShowDesignActivity.class);
                        showIntent.putExtra("sourcePage", "user_message");
                        showIntent.putExtra("showId", mapItem.getContent().getOtherClickJson().getShowId());
                        startActivity(showIntent);
                        break;
                    case 33: //跳转至设置
                        Intent setting = new Intent(NotificationActivity.this, SettingActivity.class);
                        setting.putExtra("fragmentId", 8);
                        startActivity(setting);
                        break;
                    case 5: //跳转至webview
                    case 7:
                        Intent intentWebView = new Intent(NotificationActivity.this, WebViewActivity.class);
                        intentWebView.putExtra("url", mapItem.getContent().getOtherClickJson().getUrl());
                        startActivity(intentWebView);
                        break;
                    case 31:
                    case 32:
                        //跳转至我的关注列表页
                        Intent inf = new Intent(NotificationActivity.this, MyInsFollowActivity.class);
                        startActivity(inf);
                        break;
                }
            }
        });

        notificationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the shared offset before requesting, so the call asks for the next page
                // of whichever type is current. For example, after the first page mStart goes from
                // 0 to 24.
                mStart = mStart + pageSize;
                requestNotifications();
            }
        });
        dynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same as the notifications listener. Because mStart is shared, the current type
                // decides which list the reply fills.
                mStart = mStart + pageSize;
                requestNotifications();
            }
        });

        // Opens on the notifications tab, which loads its first page.
        onViewClicked(tvNotification);
    }

    private void requestNotifications() {
        // Type and offset are captured at send time so the callbacks can check whether the reply
        // still matches what is on screen.
        final String reqType = type;
        final int reqStart = mStart;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // getNotificationList receives the offset as a string together with the current type. The
        // page size is not sent, while the end test below assumes pages of pageSize.
        RequestHelper.getInstance(getSubscriptions()).requestPage(
                apiService.getNotificationList(mStart + "", type),
                new BaseSubscriber(NotificationActivity.this) {
                    @Override
                    protected void onSuccess(Object obj) {
                        // Drops a reply when the tab or the offset has changed since it was sent.
                        // For example, the notifications page at 24 is in flight and the user taps
                        // dynamics: mStart becomes 0 and type "8", so the old page is written into
                        // neither list.
                        if (!reqType.equals(type) || reqStart != mStart) {
                            return;
                        }
                        handleResult((BaseResultBean<BaseResultPageBean<NotificationBean>>) obj);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        // Rolls the offset back only for a still-current request for a later page.
                        // For reqStart 48, mStart becomes 24, so the next load-more asks for 48
                        // again. A failed first page leaves mStart at 0 and calls no loadMoreFail.
                        if (reqType.equals(type) && reqStart == mStart && reqStart > 0) {
                            mStart = reqStart - pageSize;
                            // loadMoreFail marks the pending load as failed on the list that
                            // matches the request's type.
                            if ("4".equals(reqType)) {
                                notificationAdapter.loadMoreFail();
                            } else {
                                dynamicAdapter.loadMoreFail();
                            }
                        }
                    }

                    // Called only after the staleness check in onSuccess, so mStart and type here
                    // equal the values the request was sent with.
                    protected void handleResult(BaseResultBean<BaseResultPageBean<NotificationBean>> result) {
                        if (result.isSuccess()) {
                            // A null or empty page on offset 0 shows the empty text, hides both
                            // lists and replaces the current adapter's data with that result. On
                            // any offset, both adapters are then told there is nothing more to
                            // load.
                            if (result.getResult().getResultList() == null || result.getResult().getResultList().size() <= 0) {
                                if (mStart == 0) {
                                    mTvEmpty.setVisibility(View.VISIBLE);
                                    if ("4".equals(type)) {
                                        plDynamic.setVisibility(View.GONE);
                                        plNotification.setVisibility(View.GONE);
                                        notificationAdapter.setNewData(result.getResult().getResultList());
                                    } else {
                                        plDynamic.setVisibility(View.GONE);
                                        plNotification.setVisibility(View.GONE);
                                        dynamicAdapter.setNewData(result.getResult().getResultList());
                                    }
                                }
                                dynamicAdapter.loadMoreEnd(true);
                                notificationAdapter.loadMoreEnd(true);
                            } else {
                                mTvEmpty.setVisibility(View.GONE);
                                // For notifications, the dynamics list is hidden and the
                                // notifications list shown, since the last tab may have left
                                // either one visible.
                                if ("4".equals(type)) {
                                    plDynamic.setVisibility(View.GONE);
                                    plNotification.setVisibility(View.VISIBLE);
                                    // The first page replaces the list and finishes the
                                    // pull-to-refresh state. Later pages append and finish the
                                    // pending load-more.
                                    if (mStart == 0) {
                                        notificationAdapter.setNewData(result.getResult().getResultList());
                                        if (plNotification != null) {
                                            plNotification.refreshComplete();
                                        }
                                    } else {
                                        notificationAdapter.addData(result.getResult().getResultList());
                                        notificationAdapter.loadMoreComplete();
                                    }
                                    // Stops paging once this page reaches the total. With mStart
                                    // 24, pageSize 24 and count 40, 48 > 40 ends it. With count 48
                                    // it does not end, and the next request at 48 returns empty
                                    // and ends through the branch above.
                                    if (mStart + pageSize > result.getResult().getResultCount()) {
                                        notificationAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    // Same steps as the notifications branch, applied to plDynamic
                                    // and dynamicAdapter for type "8".
                                    plNotification.setVisibility(View.GONE);
                                    plDynamic.setVisibility(View.VISIBLE);
                                    if (mStart == 0) {
                                        dynamicAdapter.setNewData(result.getResult().getResultList());
                                        if (plDynamic != null) {
                                            plDynamic.refreshComplete();
                                        }
                                    } else {
                                        dynamicAdapter.addData(result.getResult().getResultList());
                                        dynamicAdapter.loadMoreComplete();
                                    }
                                    if (mStart + pageSize > result.getResult().getResultCount()) {
                                        dynamicAdapter.loadMoreEnd(true);
                                    }
                                }
                            }

                        } else {
                            // A server-reported failure shows its errorDesc and leaves both lists
                            // as they are. A failed later page steps back and offers a retry.
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            // This rollback needs no reqStart check, because onSuccess has already
                            // confirmed the reply is current.
                            if (mStart > 0) {
                                mStart = mStart - pageSize;
                                if ("4".equals(reqType)) {
                                    notificationAdapter.loadMoreFail();
                                } else {
                                    dynamicAdapter.loadMoreFail();
                                }
                            }
                        }


                    }
                });
    }

    private void initEmptyView() {
    }

    /**
     * Marks the shown tab's messages read, as the message lists do, and hides its red dot.
     */
    private void markRead() {
        // The tab is captured at send time, so the dot hidden on success belongs to the tab that
        // was marked even if the user switched tabs meanwhile.
        final String readType = type;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.setNotificationRead(readType),
                new BaseSubscriber<BaseResultBean<String>>(NotificationActivity.this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        // When the server reports a failure, the dot stays visible and no event is
                        // posted.
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        ("4".equals(readType) ? viewTip : viewTipDynamic).setVisibility(View.GONE);
                        // After the dot is hidden, a BaseEventBus with code 56 is posted on the
                        // default EventBus for any subscribers outside this screen.
                        EventBus.getDefault().post(new BaseEventBus<Object>(56));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    @OnClick({R.id.tv_read, R.id.fl_back, R.id.tv_notification, R.id.tv_dynamic})
    public void onViewClicked(View view) {
        // Handles the four ids given to the binder. initViews also calls this directly with
        // tvNotification.
        switch (view.getId()) {
            case R.id.tv_read:
                markRead();
                break;
            case R.id.tv_notification:
                // A tab reloads only when it is not already selected, so tapping the shown tab
                // again does nothing. mStart and type are set before requestNotifications because
                // it reads both. On the first call from initViews neither tab is selected, so
                // notifications page 0 is requested.
                if (!tvNotification.isSelected()) {
                    mStart = 0;
                    type = "4";
                    requestNotifications();
                }
                tvNotification.setSelected(true);
                tvDynamic.setSelected(false);
                break;
            case R.id.tv_dynamic:
                // Same as the notifications case, for type "8". Selecting one tab deselects the
                // other, so a later tap on it reloads it from offset 0.
                if (!tvDynamic.isSelected()) {
                    mStart = 0;
                    type = "8";
                    requestNotifications();
                }
                tvDynamic.setSelected(true);
                tvNotification.setSelected(false);

                break;
            case R.id.fl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The positive button opens this app's page in system settings, where notifications can be
     * turned on. The negative button only closes the dialog.
     */
    private void showNotificationSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否前往系统推送设置");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // SDK_INT is an int, so exactly one branch runs. API level 9 and up use
                // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI for this app. Older
                // levels open InstalledAppDetails by class name and pass the package name as an
                // extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 从设置页面返回时判断推送是否开启，如果开启则去除HeaderView
     */
    @Override
    protected void onResume() {
        // Runs on every return to the screen, including back from system settings. Once
        // notifications are allowed the header is removed, and nothing here adds it back if they
        // are later turned off.
        super.onResume();
        //判断是否开启推送
        boolean isEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        if (isEnabled) {
            notificationAdapter.removeAllHeaderView();
        }
    }
}
