// Stand-in for the GrowingIO analytics SDK entry point (SDK not served). It records nothing.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setPageName(Activity activity, String name) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }
}
