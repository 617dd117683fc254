/*
 * A Dialog that keeps a lazily created CompositeSubscription for Rx subscriptions tied to it.
 * Overriding setOnDismissListener also unsubscribes that composite, if it exists and is still
 * live, at the moment a listener is set.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.subscriptions.CompositeSubscription;

/**
 * 处理订阅的自定义Dialog
 */

public class SubscriptionDialog extends Dialog {

    private CompositeSubscription subscriptions;//rx请求/订阅

    public SubscriptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CompositeSubscription getSubscriptions() {
        // The same instance is returned even after it has been unsubscribed. In RxJava 1, anything
        // added to it then is unsubscribed immediately.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
