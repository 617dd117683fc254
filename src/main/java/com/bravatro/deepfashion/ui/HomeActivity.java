/*
 * Hosts the bottom-tab shell and a picture upload pipeline side by side. initViews registers the
 * activity on the EventBus, shows the home tab and fires the alias, profile and phone-reminder
 * requests, and tab taps go through showTab, which keeps one fragment per tag. An upload runs from
 * refreshUploadToken to the photo picker, back through onActivityResult as a posted
 * EventBusUploadBean, then through uploadPictures and the chained uploadNext calls, and ends in
 * saveUploadedPictures. The field lastUpload is the shared handle for all of this: uploadNext, the
 * upload failure handler and the save callbacks compare their own bean to it and stop when they
 * differ, which is how a cancel or a newer upload takes over.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.FragmentFactory;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventBusUploadBean;
import com.bravatro.deepfashion.bean.UnreadMessageBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.AppUpdater;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.service.TrackLogService;
import com.bravatro.deepfashion.utils.AuthErrorHandler;
import com.bravatro.deepfashion.utils.IdGenerator;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.NavigationButton;
import com.bravatro.widget.photo.PhotoPicker;
import com.style.MobileStyle.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs made by FragmentFactory ("home", "picture", "subscri", "notifi",
 * "mine"), each created once and then shown or hidden. It also runs the picture upload that the
 * mine tab and OmnibusDetailActivity start, and posts its state (41 start, 67 progress, 48 done,
 * 68 failed) with RhApp.mUploadStatus (2 uploading, 3 failed, 0 idle) and mUploadCount.
 */
public class HomeActivity extends BaseLayoutActivity {
    /**
     * The same bucket is used for the put and for building the public URL afterwards, so both name
     * the same object.
     */
    private static final String OSS_BUCKET = "zhiyi-image";

    @Bind(R.id.nb_home)
    NavigationButton mNbHome;
    @Bind(R.id.nb_picture)
    NavigationButton mNbPicture;
    @Bind(R.id.nb_notifi)
    NavigationButton mNbNotifi;
    @Bind(R.id.view_menu_bg)
    View mViewMenuBg;

    /**
     * These strings are both the fragment tags and the tab views' tags that onTabClicked reads;
     * showTab hides only fragments whose tag is listed here.
     */
    private static final String[] TABS = {"home", "picture", "subscri", "notifi", "mine"};
    private String mCurrentTab;
    /**
     * Set by refreshUploadToken before the picker opens; onActivityResult packs this token with
     * the picked photos, so the upload uses the token fetched for that selection.
     */
    private UploadPhotoTokenBean uploadToken;
    /**
     * The upload in progress or the last failed one, kept for a retry; null when none.
     */
    private EventBusUploadBean lastUpload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        // Registration lets the two subscribers below receive posted codes and uploads, including
        // ones this class posts to itself; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // showTab does not touch the buttons, so the home button is checked here by hand to match
        // the tab shown.
        mNbHome.setChecked(true);
        showTab("home");
        startService(new Intent(this, TrackLogService.class));
        AppUpdater.checkForUpdate(this);
        // The flag is set only once an alias is bound, so a failed or empty answer makes the
        // request run again the next time this screen starts.
        if (!UserPrefs.isBindName()) {
            loadUserAlias();
        }
        // Every login lands here: a later forced logout is handled again, and the user's id is
        // saved for the screens that tell the user's own items.
        AuthErrorHandler.logoutCount = 0;
        // With isRegister the phone-binding reminder is skipped, and loadProfile may start
        // onboarding instead.
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        loadProfile(isRegister);
        if (!isRegister) {
            checkBindPhoneRemind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the dot is fetched again each time; code 56
        // fetches it too.
        loadUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a fresh service proxy from the shared Retrofit instance on each call.
     */
    private ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    @OnClick({R.id.nb_home, R.id.nb_picture, R.id.nb_subscri, R.id.nb_notifi, R.id.nb_mine})
    public void onTabClicked(View view) {
        // Each tab view's tag must be a String from TABS.
        String tab = (String) view.getTag();
        // Tapping the tab already shown refreshes it: 6 reaches HomeFragment, 7 SubscriFragment.
        if (tab.equals(mCurrentTab)) {
            if ("home".equals(tab)) {
                EventBus.getDefault().post(6);
            } else if ("subscri".equals(tab)) {
                EventBus.getDefault().post(7);
            }
            return;
        }
        showTab(tab);
    }

    @OnClick(R.id.view_menu_bg)
    public void onMenuBgClicked() {
        // MineFragment collapses its menu on 38 and then posts 37.
        EventBus.getDefault().post(new BaseEventBus(38));
    }

    /**
     * Hides every other tab's fragment and shows or creates this one in a single transaction.
     * Example: going from home to picture the first time hides home and adds a new picture
     * fragment under the tag "picture"; going back finds the home fragment, hides picture, shows
     * home and posts 33.
     */
    private void showTab(String tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tab);
        for (String other : TABS) {
            Fragment shown = fm.findFragmentByTag(other);
            // The fragment about to be shown is skipped, and tabs never opened have no fragment
            // yet.
            if (shown != null && shown != fragment) {
                ft.hide(shown);
            }
        }
        if (fragment == null) {
            // Created only on the first visit; later visits reuse the same fragment, keeping its
            // state.
            ft.add(R.id.fl_home_content, FragmentFactory.createFragment(tab), tab);
        } else {
            ft.show(fragment);
            if ("home".equals(tab)) {
                // HomeFragment reports the browse of its current page.
                EventBus.getDefault().post(new BaseEventBus(33));
            }
        }
        // Done at once, so the next switch finds this tab's fragment by its tag.
        ft.commitNowAllowingStateLoss();
        // Recorded after the commit; onTabClicked compares against it to spot a repeat tap.
        mCurrentTab = tab;
    }

    /**
     * Switches to the picture tab from code, checking its button since showTab leaves the buttons
     * alone.
     */
    public void selectPictureTab() {
        mNbPicture.setChecked(true);
        showTab("picture");
    }

    /**
     * Fetches an upload token and lets the user pick as many photos as the token still allows.
     */
    public void refreshUploadToken() {
        RequestHelper.getInstance(getSubscriptions()).request(api().getOssUploadToken(),
                new BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<UploadPhotoTokenBean> result) {
                        // A rejected request shows the server's message and leaves the previous
                        // token in place.
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        uploadToken = result.getResult();
                        // With no uploads left, the picker is not opened.
                        if (uploadToken.getLeftUploadCount() == 0) {
                            ToastUtils.showToastLongText("图片上传已达上限，暂无法上传");
                            return;
                        }
                        // The picker caps the selection at the remaining count, and its result
                        // comes back through onActivityResult under PhotoPicker.REQUEST_CODE.
                        PhotoPicker.builder()
                                .setPhotoCount(uploadToken.getLeftUploadCount())
                                .setShowCamera(false)
                                .setGridColumnCount(4)
                                .setPreviewEnabled(true)
                                .start(HomeActivity.this);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result with data starts an upload; a cancel does nothing.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && photos.size() > 0) {
                // No collection: the pictures go to the user's own uploads.
                EventBus.getDefault().post(new EventBusUploadBean(null, photos, uploadToken));
            }
        }
    }

    /**
     * Receives uploads posted from here and from other screens and runs them on the main thread,
     * where lastUpload is read and written.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUploadBean bean) {
        uploadPictures(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBus bean) {
        switch (bean.getCode()) {
            case 36: //Mine菜单展开
                mViewMenuBg.setVisibility(View.VISIBLE);
                break;
            case 37:
                mViewMenuBg.setVisibility(View.GONE);
                break;
            case 56: //消息已读
                loadUnreadCount();
                break;
            case 69: //重新上传
                // A retry reuses the kept bean, with its token and photos, and restarts from the
                // first photo; with nothing kept, 66 is posted instead.
                if (lastUpload != null) {
                    uploadPictures(lastUpload);
                } else {
                    EventBus.getDefault().post(new BaseEventBus(66));
                }
                break;
            case 70: //取消上传
                // With lastUpload cleared, uploadNext and the save callbacks of the cancelled
                // upload return at their bean checks.
                lastUpload = null;
                setUploadState(0, null, 48);
                break;
        }
    }

    private void setUploadState(int status, String count, int code) {
        // The global status and count are written before the event goes out, so receivers read the
        // new values. Example: after the first of three photos this gives status 2, count "1/3"
        // and code 67.
        RhApp.getInstance().mUploadStatus = status;
        RhApp.getInstance().mUploadCount = count;
        EventBus.getDefault().post(new BaseEventBus(code));
    }

    private void uploadPictures(EventBusUploadBean bean) {
        // Becoming lastUpload makes this the live upload; uploadNext and the failure and save
        // callbacks of any earlier upload now see a different bean and stop.
        lastUpload = bean;
        // Example: three photos start at status 2 with the count "0/3".
        setUploadState(2, "0/" + bean.getSelectPhotoUrls().size(), 41);
        UploadPhotoTokenBean.SignBean sign = bean.getUploadPhotoTokenBean().getSign();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // A new client is made for each upload, signed with the temporary key, secret and security
        // token from the upload token, with 15-second connect and read timeouts.
        OSSClient ossClient = new OSSClient(RhApp.getInstance(), ApiUrls.ossEndpoint,
                new OSSStsTokenCredentialProvider(sign.getAccessKeyId(), sign.getAccessKeySecret(), sign.getSecurityToken()), conf);
        // The list's size is the index of the next photo, so a new empty list starts at the first
        // one.
        uploadNext(ossClient, bean, new ArrayList<String>());
    }

    /**
     * Uploads the photos one after another; a cancelled or replaced upload stops at the next step.
     */
    private void uploadNext(final OSSClient ossClient, final EventBusUploadBean bean, final ArrayList<String> urls) {
        final ArrayList<String> photos = bean.getSelectPhotoUrls();
        if (bean != lastUpload) {
            return;
        }
        // After n successes for n photos, the collected URLs are saved on the server.
        if (urls.size() == photos.size()) {
            saveUploadedPictures(bean, urls);
            return;
        }
        // Each photo goes under a fresh unique key in the self-selected folder; the local file is
        // the photo at index urls.size(), for example the second photo once one URL has been
        // collected.
        PutObjectRequest put = new PutObjectRequest(OSS_BUCKET, "self-selected/" + IdGenerator.generateUniqueId() + ".jpg", photos.get(urls.size()));
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the bucket and key of the object just stored.
                final String url = ossClient.presignPublicObjectURL(OSS_BUCKET, request.getObjectKey());
                // OSS answers on its own thread; the state goes out from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example with three photos: after the second success urls holds two
                        // entries, the count reads "2/3", 67 is posted and the third photo starts.
                        urls.add(url);
                        setUploadState(2, urls.size() + "/" + photos.size(), 67);
                        uploadNext(ossClient, bean, urls);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only a local client error is printed; a service error is not logged here.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stale upload reports nothing. The live one keeps its last count, for
                        // example "1/3", and stays in lastUpload so that 69 can retry it.
                        if (bean == lastUpload) {
                            setUploadState(3, RhApp.getInstance().mUploadCount, 68);
                        }
                    }
                });
            }
        });
    }

    private void saveUploadedPictures(final EventBusUploadBean bean, ArrayList<String> urls) {
        // An empty folder id is sent when there is no collection; otherwise the collection's id is
        // sent as text.
        String folderId = bean.getOmnibusDetailBean() == null ? "" : "" + bean.getOmnibusDetailBean().getId();
        RequestHelper.getInstance(getSubscriptions()).requestList(
                api().saveUploadedPicture(RequestParams.urlsFolderParams(KeyboardUtils.join(urls), folderId, "")),
                new BaseSubscriber<BaseResultListBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultListBean<String> result) {
                        // A cancel that happens while the save is in flight drops the answer.
                        if (bean != lastUpload) {
                            return;
                        }
                        // A rejected save keeps lastUpload, so a retry uploads all the photos
                        // again before saving.
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            setUploadState(3, RhApp.getInstance().mUploadCount, 68);
                            return;
                        }
                        // Success clears the kept upload, resets the state to idle with 48, and
                        // then posts a TagFilterState with tag index 4.
                        lastUpload = null;
                        setUploadState(0, null, 48);
                        TagFilterState state = new TagFilterState();
                        state.setTagIndex(4);
                        EventBus.getDefault().post(state);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A network failure marks only the live upload as failed.
                        if (bean == lastUpload) {
                            setUploadState(3, RhApp.getInstance().mUploadCount, 68);
                        }
                    }
                });
    }

    /**
     * The red dot on the notifi tab shows while any comment, activity or notification is unread.
     */
    private void loadUnreadCount() {
        RequestHelper.getInstance(getSubscriptions()).request(api().getUnreadMessageCount(),
                new BaseSubscriber<BaseResultBean<UnreadMessageBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<UnreadMessageBean> result) {
                        // An unsuccessful or empty answer, or a failure, leaves the dot as it was.
                        if (result.isSuccess() && result.getResult() != null) {
                            UnreadMessageBean count = result.getResult();
                            // Example: counts of 0, 2 and 0 sum to 2, so the dot shows; all three
                            // at 0 hide it.
                            mNbNotifi.setShowDot(count.getComment() + count.getDynamic() + count.getNotify() > 0);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Binds the push alias once per login; logout deletes it and clears the flag.
     */
    private void loadUserAlias() {
        RequestHelper.getInstance(getSubscriptions()).request(api().getUserAlias(),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        if (result.isSuccess() && !TextUtils.isEmpty(result.getResult())) {
                            // The sequence number is the current time cut to an int, and the flag
                            // is saved only after a non-empty alias has been set.
                            JPushInterface.setAlias(HomeActivity.this, (int) System.currentTimeMillis(), result.getResult());
                            UserPrefs.setBindName(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Saves the user's id. A new user without a nickname is led through onboarding (nickname,
     * profession, bloggers), whose last step starts this screen with isRegister again; by then
     * the nickname is set.
     */
    private void loadProfile(final boolean isRegister) {
        RequestHelper.getInstance(getSubscriptions()).request(api().getUserProfile(),
                new BaseSubscriber<BaseResultBean<UserProfileBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<UserProfileBean> result) {
                        // user stays null when the server reports failure, so no id is saved then.
                        UserProfileBean.UserBean user = result.isSuccess() ? result.getResult().getUser() : null;
                        if (user != null) {
                            UserPrefs.setUserId(user.getId() + "");
                        }
                        // Onboarding starts only for a registration with a successful answer and
                        // no nickname.
                        if (isRegister && result.isSuccess() && (user == null || TextUtils.isEmpty(user.getName()))) {
                            Intent intent = new Intent(HomeActivity.this, FragmentActivity.class);
                            intent.putExtra("fragmentId", 10);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Opens FragmentActivity with fragmentId 17 only when the server answers true; false, null or
     * a failure leaves the user here.
     */
    private void checkBindPhoneRemind() {
        RequestHelper.getInstance(getSubscriptions()).request(api().checkBindPhoneRemind(),
                new BaseSubscriber<BaseResultBean<Boolean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<Boolean> result) {
                        if (result.isSuccess() && Boolean.TRUE.equals(result.getResult())) {
                            Intent intent = new Intent(HomeActivity.this, FragmentActivity.class);
                            intent.putExtra("fragmentId", 17);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
