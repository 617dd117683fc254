/*
 * Turns tracking beans into TrackLogBean rows in the local database. Each public track method
 * stamps the app's version name onto the bean. It then serializes the bean to JSON with GsonUtils,
 * leaving out keys whose values are empty, pairs that JSON with the event type and passes it to
 * logTrack. logTrack inserts the row through the DAO's Rx interface and adds the subscription to
 * the activity's CompositeSubscription. A reporter created without an activity drops every event.
 */
package com.bravatro.deepfashion.utils;

import android.text.TextUtils;

import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.db.TrackEnterBean;
import com.bravatro.deepfashion.bean.db.TrackLogBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureSignBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.bean.db.TrackSearchBean;
import com.bravatro.deepfashion.model.db.DatabaseManager;
import com.bravatro.deepfashion.model.net.gson.GsonUtils;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.request.AppUpdater;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import rx.Observable;

public class TrackReporter {
    /**
     * Borrowed from the activity, so these inserts are grouped with that activity's other
     * subscriptions; it stays null when create receives null.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public static TrackReporter create(BaseActivity activity) {
        return new TrackReporter(activity);
    }

    private TrackReporter(BaseActivity activity) {
        if (activity != null) {
            subscriptions = activity.getSubscriptions();
        }
    }

    public void logTrack(TrackLogBean trackLogBean) {
        // With no subscriptions the event is silently dropped, although the caller's track method
        // has already set the bean's client version.
        if (null == subscriptions) {
            return;
        }
        // The insert runs when the observable is subscribed, which happens right below.
        Observable<TrackLogBean> observable = DatabaseManager
                .getInstance().getDaoSession().getTrackLogBeanDao().rx().insert(trackLogBean);
        // The subscriber is built on the application instance rather than the activity; a
        // successful insert needs no further action.
        subscriptions.add(observable.subscribe(new BaseSubscriber<TrackLogBean>(RhApp.getInstance()) {
            @Override
            protected void onSuccess(TrackLogBean trackLogBean) {
            }

            @Override
            protected void onFailure(Throwable e) {
                CrashReport.postCatchedException(e);
            }
        }));
    }

    //图片通用
    private String buildPictureParams(TrackPictureBean bean) {
        // TextUtils.isEmpty treats null and "" alike, and each key string must match the JSON key
        // GsonUtils produces. For example, a bean with only source_page "home" and pic_id "7" set
        // yields those two keys plus client_version and any field not checked here.
        ArrayList<String> excludeKeys = new ArrayList<>();

        if (TextUtils.isEmpty(bean.getPic_qty())) {
            excludeKeys.add("pic_qty");
        }
        if (TextUtils.isEmpty(bean.getSucceed())) {
            excludeKeys.add("succeed");
        }
        if (TextUtils.isEmpty(bean.getPic_url())) {
            excludeKeys.add("pic_url");
        }
        if (TextUtils.isEmpty(bean.getIndex())) {
            excludeKeys.add("index");
        }
        if (TextUtils.isEmpty(bean.getTag())) {
            excludeKeys.add("tag");
        }
        if (TextUtils.isEmpty(bean.getSource_pic_id())) {
            excludeKeys.add("source_pic_id");
        }
        if (TextUtils.isEmpty(bean.getPic_type())) {
            excludeKeys.add("pic_type");
        }
        if (TextUtils.isEmpty(bean.getAlbum_id())) {
            excludeKeys.add("album_id");
        }
        if (TextUtils.isEmpty(bean.getBlogger_id())) {
            excludeKeys.add("blogger_id");
        }
        if (TextUtils.isEmpty(bean.getPic_id())) {
            excludeKeys.add("pic_id");
        }
        if (TextUtils.isEmpty(bean.getShow_id())) {
            excludeKeys.add("show_id");
        }
        if (TextUtils.isEmpty(bean.getSource_type())) {
            excludeKeys.add("source_type");
        }
        if (TextUtils.isEmpty(bean.getSource_page())) {
            excludeKeys.add("source_page");
        }

        return GsonUtils.toJsonExcluding(excludeKeys, bean);
    }

    //搜索
    private String buildSearchParams(TrackSearchBean bean) {
        // Search events keep, among the checked keys, only non-empty keywords, result, type and
        // page.
        ArrayList<String> excludeKeys = new ArrayList<>();

        if (TextUtils.isEmpty(bean.getSearch_key_words())) {
            excludeKeys.add("search_key_words");
        }
        if (TextUtils.isEmpty(bean.getSearch_result())) {
            excludeKeys.add("search_result");
        }
        if (TextUtils.isEmpty(bean.getSearch_type())) {
            excludeKeys.add("search_type");
        }
        if (TextUtils.isEmpty(bean.getSource_page())) {
            excludeKeys.add("source_page");
        }

        return GsonUtils.toJsonExcluding(excludeKeys, bean);
    }

    //推荐
    private String buildRecommendParams(TrackRecommendBean bean) {
        // Recommend events keep, among the checked keys, only non-empty result, type and page.
        ArrayList<String> excludeKeys = new ArrayList<>();

        if (TextUtils.isEmpty(bean.getRecommend_result())) {
            excludeKeys.add("recommend_result");
        }
        if (TextUtils.isEmpty(bean.getRecommend_type())) {
            excludeKeys.add("recommend_type");
        }
        if (TextUtils.isEmpty(bean.getSource_page())) {
            excludeKeys.add("source_page");
        }

        return GsonUtils.toJsonExcluding(excludeKeys, bean);

    }

    //进入app
    private String buildEnterParams(TrackEnterBean bean) {
        // Only source_page is checked, so every other field of the enter bean is serialized as
        // Gson writes it.
        ArrayList<String> excludeKeys = new ArrayList<>();

        if (TextUtils.isEmpty(bean.getSource_page())) {
            excludeKeys.add("source_page");
        }

        return GsonUtils.toJsonExcluding(excludeKeys, bean);
    }

    //用户签名点击
    private String buildPictureSignParams(TrackPictureSignBean bean) {
        // The signature event checks its own key set, which includes level; pic_type and the other
        // picture-only keys do not apply here.
        ArrayList<String> excludeKeys = new ArrayList<>();
        if (TextUtils.isEmpty(bean.getSource_page())) {
            excludeKeys.add("source_page");
        }
        if (TextUtils.isEmpty(bean.getAlbum_id())) {
            excludeKeys.add("album_id");
        }
        if (TextUtils.isEmpty(bean.getBlogger_id())) {
            excludeKeys.add("blogger_id");
        }
        if (TextUtils.isEmpty(bean.getLevel())) {
            excludeKeys.add("level");
        }
        if (TextUtils.isEmpty(bean.getPic_id())) {
            excludeKeys.add("pic_id");
        }
        if (TextUtils.isEmpty(bean.getPic_qty())) {
            excludeKeys.add("pic_qty");
        }
        if (TextUtils.isEmpty(bean.getShow_id())) {
            excludeKeys.add("show_id");
        }

        return GsonUtils.toJsonExcluding(excludeKeys, bean);
    }

    public void trackPicture(String eventType, TrackPictureBean bean) {
        // The version is set before serialization so client_version reaches the JSON; it is read
        // from the application context on every call.
        bean.setClient_version(AppUpdater.getVersionName(RhApp.getInstance().getApplicationContext()));
        String eventParams = buildPictureParams(bean);
        // TrackLogBean pairs the caller's event type with the JSON string; the other track methods
        // below follow the same three steps.
        TrackLogBean trackLogBean = new TrackLogBean(eventType, eventParams);
        logTrack(trackLogBean);
    }

    public void trackPictureSign(String eventType, TrackPictureSignBean bean) {
        bean.setClient_version(AppUpdater.getVersionName(RhApp.getInstance().getApplicationContext()));
        String eventParams = buildPictureSignParams(bean);
        TrackLogBean trackLogBean = new TrackLogBean(eventType, eventParams);
        logTrack(trackLogBean);
    }

    public void trackSearch(String eventType, TrackSearchBean bean) {
        bean.setClient_version(AppUpdater.getVersionName(RhApp.getInstance().getApplicationContext()));
        String eventParams = buildSearchParams(bean);
        TrackLogBean trackLogBean = new TrackLogBean(eventType, eventParams);
        logTrack(trackLogBean);
    }

    public void trackRecommend(String eventType, TrackRecommendBean bean) {
        bean.setClient_version(AppUpdater.getVersionName(RhApp.getInstance().getApplicationContext()));
        String eventParams = buildRecommendParams(bean);
        TrackLogBean trackLogBean = new TrackLogBean(eventType, eventParams);
        logTrack(trackLogBean);
    }

    public void trackEnter(String eventType, TrackEnterBean bean) {
        bean.setClient_version(AppUpdater.getVersionName(RhApp.getInstance().getApplicationContext()));
        String eventParams = buildEnterParams(bean);
        TrackLogBean trackLogBean = new TrackLogBean(eventType, eventParams);
        logTrack(trackLogBean);
    }
}
