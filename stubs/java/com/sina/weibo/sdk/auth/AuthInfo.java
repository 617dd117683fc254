// Stand-in for the Weibo SDK's app key record (SDK not served); no Weibo server is reached with it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
