/*
 * Started service that moves tracking logs from the local database to the server. On creation it
 * starts an RxJava timer, and each tick runs one chain: query up to 100 TrackLogBean rows, drop an
 * empty result, upload the rows as one JSON string, keep only a successful reply, then delete the
 * sent rows in one transaction. The timer is held in timerSubscription and the newest tick's chain
 * in uploadSubscription, and onDestroy unsubscribes both.
 */
package com.bravatro.deepfashion.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackLogBean;
import com.bravatro.deepfashion.model.net.gson.GsonUtils;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.db.DatabaseManager;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

public class TrackLogService extends Service {
    private Subscription timerSubscription;
    private Subscription uploadSubscription;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only while started.
        return null;
    }

    @Override
    public void onCreate() {
        // Interval emits 0, 1, 2, … with the first tick at 2 seconds and then every 300 seconds,
        // e.g. at 2 s, 302 s and 602 s; the work runs in doOnNext.
        super.onCreate();

        // 每 300 秒上传最多 100 条埋点日志，上传成功后从数据库删除
        timerSubscription = Observable.interval(2L,
                300, TimeUnit.SECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long time) {
                        // An AtomicReference gives the anonymous classes a final holder whose
                        // content the upload step can set and the delete step can read.
                        final AtomicReference<List<TrackLogBean>> batch = new AtomicReference<>();
                        // Each tick overwrites this field, so onDestroy can cancel only the newest
                        // chain.
                        uploadSubscription = DatabaseManager.getInstance().getDaoSession()
                                .getTrackLogBeanDao()
                                .queryBuilder()
                                .limit(100)
                                .rx()
                                .list()
                                .filter(new Func1<List<TrackLogBean>, Boolean>() {
                                    @Override
                                    public Boolean call(List<TrackLogBean> logs) {
                                        // An empty table ends the chain here, with no network call
                                        // and no delete.
                                        return logs.size() > 0;
                                    }
                                })
                                .flatMap(new Func1<List<TrackLogBean>, Observable<BaseResultBean<String>>>() {
                                    @Override
                                    public Observable<BaseResultBean<String>> call(List<TrackLogBean> logs) {
                                        // The batch is kept so the delete step removes exactly the
                                        // rows that were sent. Each tick keeps its own batch.
                                        batch.set(logs);
                                        // Each tick builds a new ApiService from RetrofitClient's
                                        // Retrofit and serializes the whole batch into one JSON
                                        // string.
                                        return RetrofitClient.getRetrofit().create(ApiService.class)
                                                .uploadTrackLog(GsonUtils.toJson(logs));
                                    }
                                })
                                .filter(new Func1<BaseResultBean<String>, Boolean>() {
                                    @Override
                                    public Boolean call(BaseResultBean<String> result) {
                                        // When the reply is not a success, nothing is deleted and
                                        // the rows stay for a later tick.
                                        return result.isSuccess();
                                    }
                                })
                                .flatMap(new Func1<BaseResultBean<String>, Observable<Void>>() {
                                    @Override
                                    public Observable<Void> call(BaseResultBean<String> result) {
                                        // The delete goes through a refreshed DAO session and uses
                                        // the batch saved for this tick.
                                        return DatabaseManager.getInstance()
                                                .refreshDaoSession()
                                                .getTrackLogBeanDao()
                                                .rx()
                                                .deleteInTx(batch.get());
                                    }
                                })
                                .subscribe(new BaseSubscriber<Void>(TrackLogService.this) {

                                    @Override
                                    protected void onSuccess(Void aVoid) {
                                        // The delete's result goes to onUploadDone, whose body
                                        // takes no action.
                                        onUploadDone(aVoid);
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        // A failure in the query, the upload or the delete only
                                        // prints the stack trace; rows leave the table only
                                        // through the delete step.
                                        e.printStackTrace();
                                    }

                                    protected void onUploadDone(Void aVoid) {
                                    }
                                });
                    }
                }).subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The checks skip a null field and avoid unsubscribing twice.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }

        // Cancels the newest tick's chain if it is still running when the service stops.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
    }
}
