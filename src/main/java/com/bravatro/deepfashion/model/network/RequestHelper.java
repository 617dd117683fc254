package com.bravatro.deepfashion.model.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a request on the io scheduler and delivers it on the main thread. The subscription joins
 * the given set, so unsubscribing the set (when the screen goes) drops the callbacks.
 */
public class RequestHelper {
    private CompositeSubscription mSubscriptions;

    private RequestHelper(CompositeSubscription subscriptions) {
        mSubscriptions = subscriptions;
    }

    public static RequestHelper getInstance(CompositeSubscription subscriptions) {
        return new RequestHelper(subscriptions);
    }

    public <T> void request(Observable<T> observable, BaseSubscriber<? super T> subscriber) {
        mSubscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public <T> void requestList(Observable<T> observable, BaseSubscriber<? super T> subscriber) {
        request(observable, subscriber);
    }

    public <T> void requestPage(Observable<T> observable, BaseSubscriber<? super T> subscriber) {
        request(observable, subscriber);
    }
}
