/*
 * Fragment that shows the image cache size and the app version, and routes each row's click to
 * another activity, an update check, a cache purge, a call dialog or logout. Cache size is read
 * and cleared on an io thread and written to mTvSize on the main thread. The two subscriptions are
 * kept in fields so onDestroy can cancel them. Logout starts uploading stored track logs, asks the
 * server to log out and, on success, wipes the saved login state and opens WellComeActivity. The
 * update check needs storage write permission and continues through onRequestPermissionsResult
 * with request code 100.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.collection.GrowingIO;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackLogBean;
import com.bravatro.deepfashion.model.net.gson.GsonUtils;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.db.DatabaseManager;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.AppUpdater;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.CacheUtils;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {

    @Bind(R.id.tv_size)
    TextView mTvSize;
    @Bind(R.id.tv_version)
    TextView mTvVersionName;

    /**
     * Kept so onDestroy can cancel a size read or cache purge that is still running when the
     * fragment goes away.
     */
    private Subscription sizeSubscription;
    private Subscription cacheSubscription;

    @Override
    public void initViews() {
        // Runs once the views are bound, so mTvSize and mTvVersionName are already set when
        // loadCacheSize writes to them.
        loadCacheSize();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    private void loadCacheSize() {
        try {
            // The source emits a single value and never completes. If getCacheSize throws, the
            // exception is only printed and nothing is emitted, so mTvSize keeps its previous
            // text.
            sizeSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        subscriber.onNext(CacheUtils.getCacheSize(getActivity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<String>(getActivity()) {
                        @Override
                        protected void onSuccess(String o) {
                            showCacheSize(o);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            e.printStackTrace();
                        }

                        protected void showCacheSize(String size) {
                            mTvSize.setText(size);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version name is set directly on the calling thread and does not depend on the
        // cache-size subscription succeeding.
        mTvVersionName.setText(AppUpdater.getVersionName(getActivity()));
    }

    @OnClick(R.id.tv_logout)
    public void logOutAct() {

        // The logout request below is not chained onto this upload. Both are started from this
        // method, and logout does not wait for the upload's result.
        uploadTrackLogs();

        HttpHelper.get(ApiUrls.platformBasePath() + ApiUrls.logoutPath, new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(String s) {
                // A reply whose success flag is false leaves every saved value and the current
                // screen as they are.
                if (JSON.parseObject(s, SuccessSimBean.Boolean.class).isSuccess()) {
                    ToastUtils.showToastShortText("退出成功");
                    GrowingIO.getInstance().clearUserId();
                    // Resets the saved session: string values become empty, the show date becomes
                    // 0L, and two flags get fixed defaults (ins-follow true, bind-name false).
                    UserPrefs.setToken("");
                    UserPrefs.setLogin(false);
                    UserPrefs.setPhone("");
                    UserPrefs.setPassword("");
                    UserPrefs.setProfess("");
                    UserPrefs.setLiveCity("");
                    UserPrefs.setUserId("");
                    UserPrefs.setSplashState("");
                    RhApp.setLastPage("");
                    UserPrefs.setShowDate(0L);
                    UserPrefs.setInsFollowFlag(true);
                    UserPrefs.setBindName(false);
                    // remove the push alias
                    JPushInterface.deleteAlias(getActivity(), (int) System.currentTimeMillis());
                    // WellComeActivity is started before RhApp.finishAllActivity is called.
                    Intent intent = new Intent(getActivity(), WellComeActivity.class);
                    startActivity(intent);
                    RhApp.finishAllActivity();
                }
            }
        });
    }

    private void uploadTrackLogs() {
        // Reads every TrackLogBean row. The filter drops an empty list, so with no stored logs
        // nothing is sent and the subscriber receives no value.
        DatabaseManager.getInstance().getDaoSession()
                .getTrackLogBeanDao().queryBuilder().rx()
                .list().filter(new Func1<List<TrackLogBean>, Boolean>() {
            @Override
            public Boolean call(List<TrackLogBean> logs) {
                return hasTrackLogs(logs);
            }

            public Boolean hasTrackLogs(List<TrackLogBean> logs) {
                return logs.size() > 0;
            }
        }).flatMap(new Func1<List<TrackLogBean>, Observable<BaseResultBean<String>>>() {
            @Override
            public Observable<BaseResultBean<String>> call(final List<TrackLogBean> logs) {
                return uploadLogs(logs);
            }

            // The DAO call on the refreshed session is subscribed without waiting for it, once
            // the upload reports success. A failed upload keeps the local logs.
            public Observable<BaseResultBean<String>> uploadLogs(final List<TrackLogBean> logs) {
                // The whole list is serialized to one JSON string with GsonUtils and sent in a
                // single upload call.
                return RetrofitClient.getRetrofit().create(ApiService.class)
                        .uploadTrackLog(GsonUtils.toJson(logs))
                        .doOnNext(new Action1<BaseResultBean<String>>() {
                            @Override
                            public void call(BaseResultBean<String> result) {
                                if (result.isSuccess()) {
                                    DatabaseManager.getInstance().refreshDaoSession()
                                            .getTrackLogBeanDao().rx().deleteInTx(logs).subscribe();
                                }
                            }
                        });
            }
        }).subscribe(new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                handleUploadResult(result);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
            }

            protected void handleUploadResult(BaseResultBean<String> result) {
            }
        });
    }

    /**
     * 喜欢的标签
     */
    @OnClick(R.id.rl_love)
    public void loveAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoveTagActivity.class);
        startActivity(intent);
    }

    /**
     * 账号绑定
     */
    @OnClick(R.id.rl_account)
    public void bindingAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        // The fragmentId extra is the only thing that differs from questionAct, which sends 7 to
        // the same SettingActivity.
        intent.putExtra("fragmentId", 6);
        startActivity(intent);
    }

    /**
     * 反馈问题
     */
    @OnClick(R.id.tv_question)
    public void questionAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        intent.putExtra("fragmentId", 7);
        startActivity(intent);
    }

    /**
     * 基本资料
     */
    @OnClick(R.id.rl_user_info)
    public void userInfoAct() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 版本更新
     */
    @OnClick(R.id.rl_version)
    public void versionAct() {
        // Without write permission the check is deferred. Request code 100 is what
        // onRequestPermissionsResult matches to resume it.
        if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }
        else{
            AppUpdater.checkForUpdateWithMessage(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,  final String[] permissions,  int[] grantResults) {
        // An empty grantResults (an interrupted request) or another request code falls through to
        // super. For code 100, a denial ends here with no message and no update check.
        if (requestCode == 100 && grantResults.length > 0){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                AppUpdater.checkForUpdateWithMessage(getActivity());
            }

            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.rl_cache)
    public void clearCache() {
        try {
            // Clearing and re-measuring run in one background call. The toast and the new size
            // appear only if both steps finish without throwing.
            cacheSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        CacheUtils.clearImageCache(getContext());
                        subscriber.onNext(CacheUtils.getCacheSize(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<String>(getActivity()) {
                        @Override
                        protected void onSuccess(String o) {
                            showCacheSize(o);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            e.printStackTrace();
                        }

                        protected void showCacheSize(String size) {
                            ToastUtils.showToastLongText("成功清除图片缓存");
                            mTvSize.setText(size);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客服
     */
    @OnClick(R.id.tv_call)
    public void callAct() {
        DialogUtils.showCallDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late cache result from writing to mTvSize after the fragment is
        // destroyed.
        if (sizeSubscription != null && !sizeSubscription.isUnsubscribed()) {
            sizeSubscription.unsubscribe();
        }
        if (cacheSubscription != null && !cacheSubscription.isUnsubscribed()) {
            cacheSubscription.unsubscribe();
        }
    }

}
