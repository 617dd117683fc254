package com.bravatro.deepfashion.model.network;

import android.content.Context;

import com.bravatro.deepfashion.utils.AuthErrorHandler;

import rx.Subscriber;

/**
 * Hands each result to AuthErrorHandler (an errorCode "L11" logs the user out) and then to
 * onSuccess; an error goes to onFailure.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private Context mContext;

    public BaseSubscriber(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onNext(T t) {
        AuthErrorHandler.getInstance().handleResponse(mContext, t);
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(Throwable e);
}
