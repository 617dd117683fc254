/*
 * Base activity that loads an icon font from the app assets into a Typeface for subclasses and
 * owns one lazily created CompositeSubscription, which it unsubscribes when the activity is
 * destroyed.
 */
package com.bravatro.deepfashion.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zhy.autolayout.AutoLayoutActivity;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AutoLayoutActivity{

   protected Typeface typeface;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every create, so each instance reads the font file again; subclasses can
        // use typeface only after calling super.onCreate.
        typeface = Typeface.createFromAsset(getAssets(),"fonts/iconfont.ttf");
    }



    private CompositeSubscription subscriptions;

    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

    }
}
