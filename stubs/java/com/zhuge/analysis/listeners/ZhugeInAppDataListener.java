// Stand-in for Zhuge analytics' in-app data callback (SDK not served). The stand-in SDK never calls it.
package com.zhuge.analysis.listeners;

import org.json.JSONObject;

public interface ZhugeInAppDataListener {

    void zgOnInAppDataReturned(JSONObject data);

    void zgOnFailed(String reason);
}
