/*
 * Shows one picture collection, chosen by the "id" intent extra, as a scrolling page with a
 * zoomable cover, creator info, tags, a description and a two-column staggered picture grid.
 * initViews configures the views and starts a chain. loadOmnibusDetail fetches the collection,
 * bindDetail fills the header and decides ownership, then switchSortOrder(1) resets the offset and
 * loadPictures fetches pages that either replace or extend the adapter. Scroll and touch listeners
 * on the NestedScrollView drive a sticky sort bar, the status bar colour and a pull-to-zoom on the
 * cover. Uploads, collecting and deletion go through the network helpers and EventBus, which this
 * activity both posts to and receives from between initViews and onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.adapter.OmnibusPictureAdapter;
import com.bravatro.deepfashion.adapter.TagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventBusUploadBean;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserIdBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureSignBean;
import com.bravatro.deepfashion.dialog.BottomDetailMoreDialog;
import com.bravatro.deepfashion.dialog.BottomPicDialog;
import com.bravatro.deepfashion.dialog.RetryUploadDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.PopupHelper;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.FolderTextView;
import com.bravatro.widget.IconFontTextView;
import com.bravatro.widget.TagFlowLayout;
import com.bravatro.widget.photo.PhotoPicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.style.MobileStyle.R;
import com.tencent.tauth.Tencent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OmnibusDetailActivity extends BaseLayoutActivity {
    @Bind(R.id.iv_bg)
    ImageView mIvBg;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.cl_middle)
    ConstraintLayout mClMiddle;
    @Bind(R.id.topView)
    View mTopView;
    @Bind(R.id.nsv_list)
    NestedScrollView mNsvList;
    @Bind(R.id.tv_omnibus_name)
    TextView mTvOmnibusName;
    @Bind(R.id.fl_hot_tag)
    TagFlowLayout mFlHotTag;
    @Bind(R.id.im_user_photo)
    CircleImageView mImUserPhoto;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_invite_count)
    TextView mTvInviteCount;
    @Bind(R.id.iv_right_back)
    ImageView mIvRightBack;
    @Bind(R.id.tv_collect_count)
    TextView mTvCollectCount;
    @Bind(R.id.tv_view_count)
    TextView mTvViewCount;
    @Bind(R.id.tv_collected)
    TextView mTvCollected;
    @Bind(R.id.tv_not_collect)
    TextView mTvNotCollect;
    @Bind(R.id.fl_more)
    View mFlMore;
    @Bind(R.id.tv_des)
    FolderTextView mTvDes;
    @Bind(R.id.tv_recent)
    TextView mTvRecent;
    @Bind(R.id.tv_hot)
    TextView mTvHot;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @Bind(R.id.tv_share)
    IconFontTextView mTvShare;
    @Bind(R.id.tv_more)
    IconFontTextView mTvMore;
    @Bind(R.id.tv_back)
    IconFontTextView mTvBack;
    @Bind(R.id.tv_recent_out)
    TextView mTvRecentOut;
    @Bind(R.id.tv_hot_out)
    TextView mTvHotOut;
    @Bind(R.id.cl_fab)
    ConstraintLayout mFloatingActionButton;
    @Bind(R.id.tv_select_out)
    IconFontTextView mTvSelectOut;
    @Bind(R.id.cl_middle_out)
    ConstraintLayout mClMiddleOut;//顶部show
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.tv_select)
    IconFontTextView mTvSelect;
    @Bind(R.id.iv_add)
    ImageView mIvAdd;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.tv_icon_try)
    IconFontTextView mTvIconTry;
    @Bind(R.id.tv_retry)
    TextView mTvRetry;

    /**
     * Finger y where the current pull began. It is retaken on each move while not pulling, so the
     * zoom offset is measured from the point where the list reached its top.
     */
    private float touchStartY = 0;
    /**
     * True while a downward pull is zooming the cover; cleared on ACTION_UP.
     */
    private Boolean isPulling = false;
    /**
     * Status bar height in pixels. mViewLine is resized to it so the header content clears the
     * translucent status bar.
     */
    private int statusBarHeight;
    /**
     * Unzoomed cover size, captured on the first touch once the image is measured. While either is
     * 0, setZoom does nothing.
     */
    private int bgWidth, bgHeight;
    /**
     * onViewClicked reads this to offer the retry dialog instead of a fresh upload when it is 3.
     */
    private int mType;//0: 未上传  2: 上传中  3: 上传失败
    /**
     * Null until the first detail response succeeds, and several click branches read it.
     */
    private OmnibusDetailBean omnibusDetail;
    private StaggeredGridLayoutManager layoutManager;
    private OmnibusPictureAdapter pictureAdapter;
    private String mId;
    /**
     * Offset of the next page request. At 0 the response replaces the list, and showEmptyView acts
     * only at 0.
     */
    private int mStart = 0;
    /**
     * Page length, 24. loadPictures also compares each page's length with it to find the last
     * page.
     */
    private int pageSize = 24;
    /**
     * Token from the latest startUpload response; onActivityResult sends it along with the picked
     * photos.
     */
    private UploadPhotoTokenBean uploadToken;
    private String guideShownRecord;

    /**
     * Mirrors mClMiddleOut's visibility as set by the scroll listener. loadPictures reads it to
     * keep the sticky bar in view after reloading.
     */
    private boolean isMiddleBarHidden = true;
    /**
     * Set in bindDetail from getOwned() == 1. It decides the profile target, the more menu, the
     * collect buttons and the name used when sharing.
     */
    private boolean isOwner;
    /**
     * Starts at 0, and loadOmnibusDetail puts it back to 0, so that switchSortOrder(1) is never
     * skipped by its same-value guard.
     */
    private int sortType;//1.最新  2.最热
    private String creatorName;
    private BottomDetailMoreDialog moreDialog;
    private RetryUploadDialog retryUploadDialog;
    /**
     * Filled by loadCreatorInfo and used only for the share path. It stays null for the owner and
     * when that request fails.
     */
    private BaseResultBean<UserIdBean> creatorInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_detail;
    }

    /**
     * Sets up the page and starts the first load. The full-screen loader shown first is hidden by
     * any picture response, by a detail failure or by a detail error other than the not-exist
     * code. Pull-to-refresh is off, so load more is the only swipe action. Load more advances
     * mStart by pageSize before fetching, giving offsets 0, 24, 48 and so on.
     */
    @Override
    public void initViews() {
        showFullScreenLoading();
        EventBus.getDefault().register(this);
        // The status bar becomes translucent so the cover can draw behind it. The following lines
        // size mViewLine to the status bar height to keep the header views below it.
        cn.ycbjie.ycstatusbarlib.bar.StateAppBar.translucentStatusBar(this, true);
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewLine.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mViewLine.setLayoutParams(layoutParams);
        mSrlRefresh.setEnableRefresh(false);
        mSrlRefresh.setEnableFooterTranslationContent(false);
        mSrlRefresh.setEnableAutoLoadMore(true);
        mSrlRefresh.setEnablePureScrollMode(false);
        mSrlRefresh.setEnableOverScrollBounce(true);
        mId = getIntent().getStringExtra("id");
        // The adapter gets mId and a fixed source-page key. bindDetail or loadCreatorInfo later
        // adds the name, creator and permission flag.
        pictureAdapter = new OmnibusPictureAdapter(this, mId, R.layout.item_picture_bottom, "album_detail", "");
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off because the grid sits inside mNsvList, so the outer
        // scroll view receives the scroll and its listeners react to it.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setAdapter(pictureAdapter);
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mStart += pageSize;
                loadPictures();
            }
        });
        mTvDes.setOnClickStatusChange(new FolderTextView.OnClickStatusChangeListener() {
            @Override
            public void onChange(boolean isExpanded) {
            }
        });
        setTouchZoomListener();
        setScrollListener();
        // Starts the detail-then-pictures chain. hideCollectCount hides the collect counter
        // whatever the response is.
        loadOmnibusDetail();
        hideCollectCount();
    }

    /**
     * Switches the floating upload button among three looks. 2 shows the spinning indicator and
     * count and disables the button, 3 shows the retry icon and text and re-enables it, and any
     * other value shows the add icon. bindDetail calls it with the app-wide status and the
     * BaseEventBus handler calls it for upload events, so the button mirrors an upload running
     * elsewhere.
     */
    public void updateUploadState(int type) {
        mType = type;
        switch (type) {
            case 2://上传中
                // The rotation starts only when the count first becomes visible, so repeated
                // uploading events update the number without restarting the animation.
                if (mTvNumber.getVisibility() != View.VISIBLE) {
                    mTvNumber.setVisibility(View.VISIBLE);
                    startLoadingAnimation();
                }
                mTvNumber.setText(RhApp.getInstance().mUploadCount);
                mIvLoading.setVisibility(View.VISIBLE);
                mTvIconTry.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.GONE);
                mIvAdd.setVisibility(View.GONE);
                // A disabled view does not deliver clicks, so a second picker cannot be opened
                // while uploading.
                mFloatingActionButton.setEnabled(false);
                break;

            case 3://上传失败
                mTvIconTry.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.VISIBLE);
                mIvAdd.setVisibility(View.GONE);
                stopLoadingAnimation();
                mTvNumber.setVisibility(View.GONE);
                mIvLoading.setVisibility(View.GONE);
                mFloatingActionButton.setEnabled(true);
                break;

            default://未上传任何图片
                stopLoadingAnimation();
                mIvAdd.setVisibility(View.VISIBLE);
                mTvNumber.setVisibility(View.GONE);
                mIvLoading.setVisibility(View.GONE);
                mTvIconTry.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.GONE);
                mFloatingActionButton.setEnabled(true);
                break;
        }
    }

    /**
     * round_rotate runs with a linear interpolator so the spinner turns at a constant speed;
     * stopLoadingAnimation clears it again.
     */
    public void startLoadingAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIvLoading.startAnimation(operatingAnim);
    }

    public void stopLoadingAnimation() {
        mIvLoading.clearAnimation();
    }

    /**
     * Single handler for the 16 ids listed in the annotation. The binder routes each of them here,
     * and the switch picks the action by view id.
     */
    @OnClick({R.id.cl_fab, R.id.im_user_photo, R.id.tv_user_name, R.id.iv_right_back, R.id.tv_invite_count, R.id.tv_back,
            R.id.tv_collected, R.id.tv_hot, R.id.tv_more, R.id.tv_not_collect, R.id.tv_recent, R.id.tv_share,
            R.id.tv_recent_out, R.id.tv_hot_out, R.id.tv_select, R.id.tv_select_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_user_photo:
            case R.id.tv_user_name:
                String id;
                // For the owner the profile id comes from local prefs; otherwise it is the creator
                // id from the detail, turned into a string for the intent.
                if (isOwner) {
                    id = UserPrefs.getUserId();
                } else {
                    id = omnibusDetail.getCreatorId() + "";
                }
                ZhugeSDK.getInstance().track(this, "精选集详情页-创建者信息点击");
                Intent userIntent = new Intent(this, OtherUserActivity.class);
                userIntent.putExtra("id", id);
                startActivity(userIntent);
                break;

            case R.id.iv_right_back:
            case R.id.tv_invite_count:
                // The invite screen receives the collection id and whether the viewer owns it.
                Intent inviteIntent = new Intent(this, OmnibusInviteActivity.class);
                inviteIntent.putExtra("id", mId);
                inviteIntent.putExtra("isSelf", isOwner);
                startActivity(inviteIntent);
                break;

            case R.id.tv_back:
                finish();
                break;

            // Tapping the visible mTvCollected runs collectOmnibus and tapping mTvNotCollect runs
            // uncollectOmnibus. Each handler swaps which of the two is shown once the request
            // succeeds.
            case R.id.tv_collected:
                collectOmnibus();
                break;

            case R.id.tv_not_collect:
                uncollectOmnibus();
                break;
            case R.id.tv_hot:
            case R.id.tv_hot_out:
                switchSortOrder(2);
                break;

            case R.id.tv_more:
                // Non-owners get no menu; bindDetail also hides mTvMore for them.
                if (!isOwner) {
                    return;
                }
                showMoreDialog();
                break;

            case R.id.tv_select:
            case R.id.tv_select_out:
                // The analytics payload carries the collection id. A JSONException is only logged,
                // and the event is still sent.
                JSONObject select_obj = new JSONObject();
                try {
                    select_obj.put("精选集ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(this, "精选集详情页-批量选择的点击", select_obj);
                Intent intent = new Intent(this, OmnibusBatchActivity.class);
                // putParcelableArrayListExtra needs an ArrayList, so the adapter data is copied
                // into one. The batch screen gets only the pages loaded so far.
                ArrayList<PictureBean> arrayList = new ArrayList<>();
                arrayList.addAll(pictureAdapter.getData());
                intent.putExtra("title", omnibusDetail.getName());
                intent.putExtra("id", mId);
                intent.putExtra("isMine", omnibusDetail.getOwned());
                intent.putParcelableArrayListExtra("picBean", arrayList);
                startActivity(intent);
                // Passing (0, 0) turns off the transition animation into the batch screen.
                overridePendingTransition(0, 0);
                break;

            case R.id.tv_recent:
            case R.id.tv_recent_out:
                switchSortOrder(1);
                break;

            case R.id.tv_share://精选集分享
                // Sharing is ignored until the detail has loaded.
                if (omnibusDetail == null) return;
                List<String> mediaUrls = omnibusDetail.getMediaUrls();
                String shareUrl = "";
                // The first media url becomes the share image; with no media an empty url is
                // passed.
                if (mediaUrls != null && mediaUrls.size() > 0) {
                    shareUrl = mediaUrls.get(0);
                }
                TrackPictureBean trackPictureBean = new TrackPictureBean();
                trackPictureBean.setAlbum_id(mId + "");
                trackPictureBean.setSource_page("album_detail");
                TrackReporter.create(this).trackPicture("2200003", trackPictureBean);
                String creatorName = "";
                // This local variable shadows the creatorName field. For non-owners it stays empty
                // if creatorInfo never arrived.
                if (isOwner) {
                    creatorName = UserPrefs.getUserName();
                } else {
                    creatorName = creatorInfo == null ? "" : creatorInfo.getResult().getName();
                }
                // For example, name A, id 7 and creator B give
                // "pages/favoriteDetail/favoriteDetail?content=A&id=7&name=B&fromApp=true".
                String path = "pages/favoriteDetail/favoriteDetail?content="
                        + omnibusDetail.getName() + "&id=" + omnibusDetail.getId()
                        + "&name=" + creatorName + "&fromApp=true";
                ShareHelper.getInstance().showFolderShareDialog(this, omnibusDetail.getName(), shareUrl, mId, path);
                break;

            case R.id.cl_fab:
                // Only the failed state 3 offers the retry dialog. Otherwise a new upload starts;
                // while uploading the button is disabled and never gets here.
                if (mType == 3) {
                    showRetryUploadDialog();
                } else {
                    startUpload();
                }
                break;
        }
    }

    /**
     * Runs when mTvCollected is tapped. It sends cancelFolderCollect for mId and, on a successful
     * result, shows mTvNotCollect instead and posts the collect-changed event. A failure or a
     * non-success result only shows a toast and leaves both buttons as they were.
     */
    private void collectOmnibus() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.cancelFolderCollect(mId + ""), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    mTvCollected.setVisibility(View.GONE);
                    mTvNotCollect.setVisibility(View.VISIBLE);
                    postCollectChanged();
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Runs when mTvNotCollect is tapped. It reports a tracking event, sends collectFolder for mId
     * and, on success, shows mTvCollected instead. The tracking event goes out before the request,
     * whatever the request's outcome.
     */
    private void uncollectOmnibus() {
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setAlbum_id(mId + "");
        trackPictureBean.setSource_page("album_detail");
        TrackReporter.create(this).trackPicture("2200002", trackPictureBean);
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.collectFolder(mId + ""), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    mTvCollected.setVisibility(View.VISIBLE);
                    mTvNotCollect.setVisibility(View.GONE);
                    postCollectChanged();
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Posts a TagFilterState with tag count 3 for other subscribers. This activity's own
     * TagFilterState handler only reacts to 4, so it ignores this post.
     */
    private void postCollectChanged() {
        TagFilterState tagFilterState = new TagFilterState();
        tagFilterState.setTagCount(3);
        EventBus.getDefault().post(tagFilterState);
    }

    /**
     * Retry posts code 69 with true, cancel posts code 70, and new upload starts a fresh upload.
     * The dialog is dismissed after each choice, and this activity's BaseEventBus handler does not
     * act on 69 or 70.
     */
    private void showRetryUploadDialog() {
        retryUploadDialog = new RetryUploadDialog(this);
        retryUploadDialog.setListener(new RetryUploadDialog.RetryUploadListener() {
            @Override
            public void onRetry() {
                EventBus.getDefault().post(new BaseEventBus<Boolean>(69, true));
                retryUploadDialog.dismiss();
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new BaseEventBus<>(70));
                retryUploadDialog.dismiss();
            }

            @Override
            public void onNewUpload() {
                startUpload();
                retryUploadDialog.dismiss();
            }
        });
        retryUploadDialog.show();
    }

    /**
     * Owner-only menu. Delete asks for confirmation first, edit opens OmnibusPopActivity with the
     * current detail, and share opens the same invite screen as the collaborator count.
     */
    private void showMoreDialog() {
        moreDialog = new BottomDetailMoreDialog(this);
        moreDialog.setListener(new BottomDetailMoreDialog.DetailMoreListener() {
            @Override
            public void onDelete() {
                showDeleteDialog();
                moreDialog.dismiss();
            }

            @Override
            public void onCancel() {
                moreDialog.dismiss();
            }

            @Override
            public void onEdit() {
                Intent intent = new Intent(OmnibusDetailActivity.this, OmnibusPopActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("dataBean", omnibusDetail);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                moreDialog.dismiss();
            }

            @Override
            public void onShare() {
                Intent intent = new Intent(OmnibusDetailActivity.this, OmnibusInviteActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("isSelf", isOwner);
                startActivity(intent);
                moreDialog.dismiss();
            }
        });
        moreDialog.show();
    }

    /**
     * Confirm dismisses the dialog and then deletes; cancel only dismisses.
     */
    private void showDeleteDialog() {
        BottomPicDialog leavePicDialog = new BottomPicDialog(this, "确定删除所选精选",
                "一旦删除该精选集和其中精选的时尚，你将无法恢复操作") {

            @Override
            protected void onConfirm(BottomPicDialog dialog) {
                dismiss();
                deleteOmnibus();
            }

            @Override
            protected void onCancel(BottomPicDialog dialog) {
                dismiss();
            }
        };
        leavePicDialog.show();

    }

    /**
     * On success it calls finish, which only schedules the close, so posting TagFilterState with
     * tag index 3 and showing the toast still run afterwards. A failure or an error result keeps
     * the page open with a toast.
     */
    private void deleteOmnibus() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.removeFolder(mId), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLongText("网络不佳");
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    ZhugeSDK.getInstance().track(OmnibusDetailActivity.this, "精选集-删除精选集");
                    finish();
                    TagFilterState tagFilterState = new TagFilterState();
                    tagFilterState.setTagIndex(3);
                    EventBus.getDefault().post(tagFilterState);
                    ToastUtils.showToastLongText("删除成功");
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Sets the sort to type (1 or 2, as on sortType) and restyles both pairs of sort labels, the
     * ones in the header and the ones in the sticky bar. It then reloads from offset 0. Load more
     * is re-enabled because an earlier short page may have turned it off. The same type returns
     * early, so a forced reload must reset sortType first, as loadOmnibusDetail does.
     */
    private void switchSortOrder(int type) {
        if (sortType == type) {//防止多次点击
            return;
        }
        mSrlRefresh.setEnableLoadMore(true);
        mTvRecentOut.setSelected(type == 1);
        mTvRecentOut.getPaint().setFakeBoldText(type == 1);
        mTvRecent.setSelected(type == 1);
        mTvRecent.getPaint().setFakeBoldText(type == 1);
        mTvHot.setSelected(type == 2);
        mTvHotOut.setSelected(type == 2);
        mTvHotOut.getPaint().setFakeBoldText(type == 2);
        mTvHot.getPaint().setFakeBoldText(type == 2);
        sortType = type;
        mStart = 0;
        loadPictures();
    }

    /**
     * Shows the sticky copy of the sort bar once the scroll passes threshold = cover height +
     * description height − top bar height. For example, 600 + 120 − 150 = 570, so scrollY 570
     * shows it and 569 hides it. Visibility is written only when it changes.
     */
    private void setScrollListener() {
        mNsvList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int threshold = mIvBg.getHeight() + mTvDes.getHeight() - mTopView.getHeight();
                if (scrollY >= threshold) {
                    if (mClMiddleOut.getVisibility() != View.VISIBLE) {
                        mClMiddleOut.setVisibility(View.VISIBLE);
                        isMiddleBarHidden = false;
                    }
                } else {
                    if (mClMiddleOut.getVisibility() != View.GONE) {
                        mClMiddleOut.setVisibility(View.GONE);
                        isMiddleBarHidden = true;
                    }
                }
                // The status bar turns dark once half the cover has scrolled away, for example at
                // 300 px for a 600 px cover.
                setStatusBarStyle(scrollY >= (mIvBg.getHeight() / 2));
            }
        });
    }

    /**
     * On API 23 and later, the light-status-bar flag gives dark icons over the white top bar;
     * below that only the top bar and icon colours change. Both branches keep LAYOUT_FULLSCREEN so
     * the content still draws under the status bar.
     */
    private void setStatusBarStyle(boolean isBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isBlack) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        if (isBlack) {
            mTopView.setBackgroundResource(R.color.rhWhite);
            mTvMore.setTextColor(Color.parseColor("#000000"));
            mTvBack.setTextColor(Color.parseColor("#000000"));
            mTvShare.setTextColor(Color.parseColor("#000000"));
        } else {
            mTopView.setBackgroundResource(android.R.color.transparent);
            mTvMore.setTextColor(Color.parseColor("#ffffff"));
            mTvBack.setTextColor(Color.parseColor("#ffffff"));
            mTvShare.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Fetches the collection detail. On success it binds the header, then sets sortType to 0 so
     * that switchSortOrder(1) runs and the first page loads. Error code D02 shows the not-exist
     * toast and closes the page. Other errors and network failures hide the loader and show the
     * error empty view.
     */
    private void loadOmnibusDetail() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.getFolderDetail(mId), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<OmnibusDetailBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                hideFullScreenLoading();
                ToastUtils.showToastShort(R.string.rhNet_err);
                showEmptyView(true);
            }

            protected void handleResult(BaseResultBean<OmnibusDetailBean> bean) {
                if (bean.isSuccess()) {
                    bindDetail(bean);
                    sortType = 0;
                    switchSortOrder(1);
                } else {
                    if ("D02".equals(bean.getErrorCode())) {
                        showNotExistAndExit();
                    } else {
                        hideFullScreenLoading();
                        ToastUtils.showToastLongText(bean.getErrorDesc());
                        showEmptyView(true);
                    }
                }
            }
        });
    }

    /**
     * Shows the guide popup anchored to mTvMore until a marker is present in the saved
     * splash-state string; the marker is appended after the popup shows. post defers it until
     * mTvMore is laid out. With a null record, string concatenation stores "null" followed by the
     * marker, which still matches next time.
     */
    private void showGuideOnce() {
        guideShownRecord = UserPrefs.getSplashState();
        if (TextUtils.isEmpty(guideShownRecord) || !guideShownRecord.contains("obmibusDetail")) {
            mTvMore.post(new Runnable() {
                @Override
                public void run() {
                    PopupHelper.getInstance().showPopup(OmnibusDetailActivity.this, R.layout.splash_like, mTvMore, false, false, null);
                    UserPrefs.setOmnibusDetailJump(true);
                    guideShownRecord += "obmibusDetail,";
                    UserPrefs.setSplashState(guideShownRecord);
                }
            });
        }
    }

    private void hideCollectCount() {
        mTvCollectCount.setVisibility(View.GONE);
    }

    /**
     * Fills the header from the detail and decides what the viewer may do. Owners see their own
     * avatar and name from prefs, while others trigger loadCreatorInfo, which fills these in
     * later. The upload button shows for owners and for shared values 2 or 3, the same condition
     * passed to the adapter as its permission flag.
     */
    private void bindDetail(BaseResultBean<OmnibusDetailBean> bean) {
        omnibusDetail = bean.getResult();
        // The cover is the first media url with the default image as placeholder; with no media
        // the default image itself is loaded.
        if(omnibusDetail.getMediaUrls() != null && omnibusDetail.getMediaUrls().size() > 0) {
            String url = omnibusDetail.getMediaUrls().get(0);
            Glide.with(this).load(url).dontAnimate().placeholder(R.mipmap.omnibus_def_bg).into(mIvBg);
        } else {
            Glide.with(this).load(Integer.valueOf(R.mipmap.omnibus_def_bg)).dontAnimate().into(mIvBg);

        }
        mTvOmnibusName.setText(omnibusDetail.getName());
        isOwner = omnibusDetail.getOwned() == 1;//0不是 1是
        // Hidden first, so the branches below only have to show it.
        mFloatingActionButton.setVisibility(View.GONE);
        if (isOwner) {
            mFloatingActionButton.setVisibility(View.VISIBLE);
            // An OSS resize parameter with width 120 is appended to the avatar url.
            Glide.with(this).load(UserPrefs.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_120").dontAnimate().placeholder(R.mipmap.blog_avager).into(mImUserPhoto);
            String userName = UserPrefs.getUserName();
            mTvUserName.setText(userName);
            pictureAdapter.setOmnibusInfo(omnibusDetail.getName(), userName, omnibusDetail.getOwned() == 1 || omnibusDetail.getShared() == 2 || omnibusDetail.getShared() == 3, omnibusDetail.getCreatorId());
            if (omnibusDetail.getInviteCount() > 0) {
                mTvInviteCount.setVisibility(View.VISIBLE);
                mTvInviteCount.setText(omnibusDetail.getInviteCount() + "人协作");
                mIvRightBack.setVisibility(View.VISIBLE);
            } else {
                mTvInviteCount.setVisibility(View.GONE);
                mIvRightBack.setVisibility(View.GONE);
            }
            showGuideOnce();
        } else {
            loadCreatorInfo(omnibusDetail.getCreatorId());
            if (omnibusDetail.getShared() == 2 || omnibusDetail.getShared() == 3) {
                if (omnibusDetail.getInviteCount() > 0) {
                    mTvInviteCount.setVisibility(View.VISIBLE);
                    mTvInviteCount.setText(omnibusDetail.getInviteCount() + "人协作");
                    mIvRightBack.setVisibility(View.VISIBLE);
                } else {
                    mTvInviteCount.setVisibility(View.GONE);
                    mIvRightBack.setVisibility(View.GONE);
                }
                mFloatingActionButton.setVisibility(View.VISIBLE);
                showGuideOnce();
            } else {
                mTvInviteCount.setVisibility(View.GONE);
                mIvRightBack.setVisibility(View.GONE);
            }
        }
        // Applies the app-wide upload status, so opening the page during an upload shows its
        // progress.
        updateUploadState(RhApp.getInstance().mUploadStatus);

        if (isOwner) {
            // A collection named exactly this literal gets no menu, collect buttons or invite
            // count, even for its owner.
            if ("默认精选集".equals(omnibusDetail.getName())) {
                mFlMore.setVisibility(View.GONE);
                mTvMore.setVisibility(View.GONE);
                mTvCollected.setVisibility(View.GONE);
                mTvNotCollect.setVisibility(View.GONE);
                mTvInviteCount.setVisibility(View.GONE);
                mIvRightBack.setVisibility(View.GONE);
            } else {
                mTvMore.setVisibility(View.VISIBLE);
                mFlMore.setVisibility(View.VISIBLE);
                mTvCollected.setVisibility(View.GONE);
                mTvNotCollect.setVisibility(View.GONE);
            }
        } else {
            // For non-owners the more area stays visible to hold the collect pair, and
            // isIsCollect() true shows mTvCollected, false shows mTvNotCollect.
            mTvMore.setVisibility(View.GONE);
            mFlMore.setVisibility(View.VISIBLE);
            if (omnibusDetail.isIsCollect()) {
                mTvNotCollect.setVisibility(View.GONE);
                mTvCollected.setVisibility(View.VISIBLE);
            } else {
                mTvNotCollect.setVisibility(View.VISIBLE);
                mTvCollected.setVisibility(View.GONE);
            }
        }

        // The text is the count plus a two-character suffix, and the span sizes only those last
        // two characters at 12dp. For example, 135 views gives a five-character string with the
        // span over indices 3 to 5.
        SpannableString spanString = new SpannableString(omnibusDetail.getViewCount() + "浏览");
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        spanString.setSpan(span, spanString.length() - 2, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvViewCount.setText(spanString);
        // Private collections (1) hide the share button.
        mTvShare.setVisibility(omnibusDetail.getIsPrivate() == 1 ? View.GONE : View.VISIBLE);
        //移除无效tag
        if (omnibusDetail.getTagArray() != null) {
            // Empty tags are removed in place, and i-- re-checks the slot the next element shifted
            // into. For ["a","","","b"]: remove at 1, re-check 1, remove again, leaving ["a","b"].
            for (int i = 0; i < omnibusDetail.getTagArray().size(); i++) {
                if (TextUtils.isEmpty(omnibusDetail.getTagArray().get(i))) {
                    omnibusDetail.getTagArray().remove(i);
                    i--;
                }
            }
        }

        // Each tag is inflated as a white TextView with a "#" prefix. The adapter gets the cleaned
        // list itself.
        TagAdapter<String> adapter = new TagAdapter<String>(omnibusDetail.getTagArray()) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView textView = (TextView) LayoutInflater.from(OmnibusDetailActivity.this).inflate(R.layout.item_tag_edit_omnibus, mFlHotTag, false);
                textView.setTextColor(Color.parseColor("#ffffff"));
                if (!TextUtils.isEmpty(t)) {
                    textView.setText("#" + t);
                }
                return textView;
            }
        };
        mFlHotTag.setAdapter(adapter);
        //描述
        if (TextUtils.isEmpty(omnibusDetail.getComment())) {
            mTvDes.setVisibility(View.GONE);
        } else {
            mTvDes.setText(omnibusDetail.getComment());
            mTvDes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Waits one second on a background timer, then shows the not-exist toast and closes the page
     * on the main thread.
     */
    private void showNotExistAndExit() {
        Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTick(aLong);
                    }

                    public void onTick(Long time) {
                        ToastUtils.showToastLongText("该精选集不存在");
                        finish();
                    }
                });
    }

    /**
     * Fetches one page at offset mStart with the current sortType. At offset 0 the results replace
     * the adapter data and bring back the header sort bar; later offsets are appended and reported
     * as a load-more. Every outcome ends the load-more animation, and an empty page, an error
     * result or a failure also turns load more off.
     */
    private void loadPictures() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.getFolderImages(RequestParams.folderBlogParams(mStart, mId, sortType + "")),
                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<BaseResultPageBean<PictureBean>>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        hideFullScreenLoading();
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        mSrlRefresh.finishLoadMore(0);
                        mSrlRefresh.setEnableLoadMore(false);
                        showEmptyView(true);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> bean) {
                        // Hiding the loader on every response is what clears the initial
                        // full-screen loader after the first page.
                        hideFullScreenLoading();
                        if (bean.isSuccess()) {
                            if (bean.getResult() != null && bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                                trackPictureView(bean.getResult().getResultList());
                                if (mStart == 0) {
                                    pictureAdapter.setNewData(bean.getResult().getResultList());
                                    if (!isMiddleBarHidden) {
                                        // If the sticky bar was showing, the view scrolls back to
                                        // the threshold so a sort change keeps the bar at the top
                                        // instead of jumping into the header.
                                        mNsvList.scrollTo(0, mIvBg.getHeight() + mTvDes.getHeight() - mTopView.getHeight());
                                    }
                                    // An earlier empty first page may have hidden mClMiddle.
                                    if (mClMiddle.getVisibility() == View.GONE) {
                                        mClMiddle.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    trackPictureSign();
                                    pictureAdapter.addData(bean.getResult().getResultList());
                                }
                                mSrlRefresh.finishLoadMore(0);
                                // The end of the list is detected by a page shorter than pageSize.
                                // 24 items leaves load more on, 10 turns it off.
                                if (bean.getResult().getResultList().size() < pageSize) {
                                    mSrlRefresh.setEnableLoadMore(false);
                                }
                            } else {
                                // An empty first page shows the no-pictures message. An empty
                                // later page only stops paging, because showEmptyView ignores
                                // non-zero offsets.
                                showEmptyView(false);
                                mSrlRefresh.finishLoadMore(0);
                                mSrlRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            mSrlRefresh.finishLoadMore(0);
                            showEmptyView(true);
                            mSrlRefresh.setEnableLoadMore(false);
                            ToastUtils.showToastShort(R.string.rhServerError);
                        }
                    }
                });
    }

    /**
     * Loads the creator's avatar and name for a non-owner. On success it keeps the whole response
     * in creatorInfo for sharing and updates the adapter with the creator's name. A non-success
     * result or a failure falls back to the default avatar, and only the failure path crops it to
     * a circle.
     */
    private void loadCreatorInfo(int creatorUserId) {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.getUserInfo(creatorUserId + ""), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<UserIdBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                Glide.with(OmnibusDetailActivity.this).load(Integer.valueOf(R.mipmap.blog_avager)).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(OmnibusDetailActivity.this)).dontAnimate().into(mImUserPhoto);
            }

            protected void handleResult(BaseResultBean<UserIdBean> bean) {
                if (bean.isSuccess()) {
                    creatorInfo = bean;
                    // An OSS resize parameter with width 92 is appended to the avatar url.
                    String url = bean.getResult().getAvatar() + "?x-oss-process=image/resize,m_mfit,w_92";
                    Glide.with(OmnibusDetailActivity.this).load(url).dontAnimate().placeholder(R.mipmap.blog_avager).into(mImUserPhoto);
                    creatorName = bean.getResult().getName();
                    mTvUserName.setText(creatorName);
                    pictureAdapter.setOmnibusInfo(omnibusDetail.getName(), creatorName, omnibusDetail.getOwned() == 1 || omnibusDetail.getShared() == 2 || omnibusDetail.getShared() == 3, creatorUserId);
                } else {
                    Glide.with(OmnibusDetailActivity.this).load(Integer.valueOf(R.mipmap.blog_avager)).dontAnimate().into(mImUserPhoto);
                }
            }
        });
    }

    /**
     * Acts only for the first page (mStart 0), so an error while loading more keeps the pictures
     * already shown. isError picks the network-error text. Otherwise the sort bar is hidden and
     * the text depends on whether the viewer may add pictures (shared 2 or 3, or owner). Without a
     * loaded detail the layout's own text stays.
     */
    private void showEmptyView(boolean isError) {
        if(pictureAdapter ==null){
            return;
        }
        if (mStart != 0) {
            return;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.layout_omnibus_empty_list, mRvList, false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
        if (isError) {
            textView.setText(getString(R.string.rhNet_err_text));
        } else {
            mClMiddle.setVisibility(View.GONE);
            if (omnibusDetail != null) {
                if (omnibusDetail.getShared() == 2 || omnibusDetail.getShared() == 3 || omnibusDetail.getOwned() == 1) {
                    textView.setText("浏览图片列表或浏览图片详情时， \n点击“精选”即可将图片加入到自己的精选集");
                } else {
                    textView.setText("去看看其它的精选集吧");
                }
            }
        }
        // The empty view is installed before the data is replaced with null.
        pictureAdapter.setEmptyView(emptyView);
        pictureAdapter.setNewData(null);
    }

    /**
     * 加载更多时上报埋点
     */
    private void trackPictureSign() {
        // loadPictures calls this only for pages after the first.
        TrackPictureSignBean trackPictureSignBean = new TrackPictureSignBean();
        trackPictureSignBean.setAlbum_id(mId + "");
        trackPictureSignBean.setSource_page("album_detail");
        TrackReporter.create(this).trackPictureSign("3300002", trackPictureSignBean);
    }

    /**
     * 上报本次加载的图片id及数量
     */
    private void trackPictureView(List<PictureBean> result) {
        // Builds one event per non-empty page from the page's picture ids, joined into a single
        // string, and their count, before the page is shown.
        List<String> list = new ArrayList<>();
        for (PictureBean bean : result) {
            list.add(bean.getId() + "");
        }
        int count = list.size();
        String picIds = KeyboardUtils.join(list);
        TrackPictureSignBean trackPictureSignBean = new TrackPictureSignBean();
        trackPictureSignBean.setSource_page("album_detail");
        trackPictureSignBean.setPic_qty(count + "");
        trackPictureSignBean.setAlbum_id(mId + "");
        trackPictureSignBean.setPic_id(picIds);
        TrackReporter.create(this).trackPictureSign("3300001", trackPictureSignBean);
    }

    /**
     * Turns a downward drag at the top of the list into a cover zoom. The start y is taken on the
     * first move at scroll 0, and offset = 0.6 × the drag distance; for example, a 100 px drag
     * gives offset 60 and setZoom(61). Upward drags are ignored, and the listener returns false
     * for every event so the NestedScrollView still scrolls normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchZoomListener() {
        mNsvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cover is only measured after layout, so its size is read lazily here and
                // kept once as the unzoomed size.
                if (bgWidth <= 0 || bgHeight <= 0) {
                    bgWidth = mIvBg.getMeasuredWidth();
                    bgHeight = mIvBg.getMeasuredHeight();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isPulling) {
                            if (mNsvList.getScrollY() != 0) {
                                break;
                            }
                            touchStartY = event.getY();
                        }
                        int offset = (int) ((event.getY() - touchStartY) * 0.6);
                        if (offset < 0) {
                            break;
                        }
                        // Zoom applies only while the list cannot scroll further up; returning
                        // false still passes the move on to the scroll view.
                        if (!mNsvList.canScrollVertically(-1)) {
                            isPulling = true;
                            setZoom(1 + offset);
                            return false;
                        }
                        break;
                    // Lifting the finger springs the cover back even when nothing zoomed; then
                    // zoomTo is 0 and the animation lasts 0 ms.
                    case MotionEvent.ACTION_UP:
                        isPulling = false;
                        resetZoomWithAnimation();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Animates the extra width back to zero. zoomTo is the current measured width minus the
     * unzoomed width, and the duration is 0.2 ms per extra pixel. For 61 extra pixels the animator
     * runs 12 ms, calling setZoom from 61 down to 0.
     */
    public void resetZoomWithAnimation() {
        float zoomTo = mIvBg.getMeasuredWidth() - bgWidth;
        long duration = (long) (zoomTo * 0.2);
        ValueAnimator otherAnimator = ObjectAnimator.ofFloat(0f, 1f).setDuration(duration);
        otherAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = (float) valueAnimator.getAnimatedValue();
                setZoom(zoomTo - zoomTo * progress);
            }
        });
        otherAnimator.start();
    }

    /**
     * Fetches an upload token, stores it for onActivityResult and then opens the photo picker with
     * it. A failure or an error result only shows a toast.
     */
    private void startUpload() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(api.getOssUploadToken(), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<UploadPhotoTokenBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<UploadPhotoTokenBean> bean) {
                if (bean.isSuccess()) {
                    uploadToken = bean.getResult();
                    openPhotoPicker(uploadToken);
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * A token reporting no uploads left stops here with a toast. Otherwise code 38 is posted and
     * the picker allows at most the remaining count, with no camera, four columns and preview.
     */
    private void openPhotoPicker(UploadPhotoTokenBean bean) {
        if (bean.getLeftUploadCount() == 0) {
            ToastUtils.showToastLongText("图片上传已达上限，暂无法上传");
            return;
        }
        EventBus.getDefault().post(new BaseEventBus<Void>(38));
        PhotoPicker.builder()
                .setPhotoCount(bean.getLeftUploadCount())
                .setShowCamera(false)
                .setGridColumnCount(4)
                .setPreviewEnabled(true)
                .start(this);
    }

    /**
     * 按下拉距离等比放大背景图
     */
    public void setZoom(float percent) {
        // percent is the number of pixels added to the width, and the height grows by the same
        // ratio. For a 1080×600 cover and 61: width 1141, height 600 × 1141 / 1080 = 633 after
        // truncation. Passing 0 restores the original size.
        if (bgHeight <= 0 || bgWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = mIvBg.getLayoutParams();
        //修改宽高比例使之等比例变化
        lp.width = (int) (bgWidth + percent);
        lp.height = (int) (bgHeight * ((bgWidth + percent) / bgWidth));
        mIvBg.setLayoutParams(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 with at least one result is handled here, without calling super. A
        // denied first permission shows a storage-permission toast.
        if (requestCode != 100 || grantResults.length <= 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToastLongText("请检查读写储存卡权限");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoPicker.REQUEST_CODE is the picker result. The selected paths go out with the detail
        // and token as one upload event.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            // Nothing is posted when the picker returns no data or an empty selection. Any other
            // result goes to the Tencent SDK with a BaseUIListener, and super runs in every case.
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos != null && photos.size() > 0) {
                    // The upload uses the token stored by the most recent startUpload.
                    EventBusUploadBean uploadBean = new EventBusUploadBean(omnibusDetail, photos, uploadToken);
                    EventBus.getDefault().post(uploadBean);
                }
            }
        } else {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            if (tencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(this));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the collection list on every loaded picture whose id matches the event's blog id,
     * then redraws the whole grid. With no thread mode given, EventBus runs this on the posting
     * thread.
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean bean) {
        int id = bean.getBlogId();
        for (PictureBean dataBean : pictureAdapter.getData()) {
            if (dataBean.getId() == id) {
                dataBean.setFavoriteList(bean.getOmnibusList());
            }
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Tag index 4 reloads the whole page through the detail request, which restarts paging; tag
     * count 4 closes the page. This also runs on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(TagFilterState tagFilterState) {
        if (tagFilterState.getTagIndex() == 4) {
            mStart = 0;
            loadOmnibusDetail();
        }
        if (tagFilterState.getTagCount() == 4) {
            finish();
        }
    }

    /**
     * Maps upload codes to button states: 41 and 67 to uploading, 48 to idle, 68 to failed, and 66
     * starts a new upload. It runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBus bean) {
        if (bean.getCode() == 41) {
            //上传中
            updateUploadState(2);
        } else if (bean.getCode() == 48) {
            //上传结束
            updateUploadState(0);
        } else if (bean.getCode() == 67) {
            //上传中
            updateUploadState(2);
        } else if (bean.getCode() == 68) {
            //上传失败
            updateUploadState(3);
        } else if (bean.getCode() == 66) {
            startUpload();
        }
    }

    /**
     * Unregisters from EventBus to pair with the register in initViews, and closes the more dialog
     * if it is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }
}
