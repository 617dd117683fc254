/*
 * Two network helpers: one appends a map to a URL as a query string, the other reports whether a
 * connected active network exists.
 */
package com.bravatro.deepfashion.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.HashMap;

public class NetworkUtils {
    public static String appendParams(String url, HashMap<String, String> params) {
        // A null or empty map leaves url unchanged; otherwise "?" starts the query, so url must
        // not already have one. Values pass through Uri.encode but keys do not, e.g. q mapped to
        // "a b" gives url + "?q=a%20b"; HashMap iteration decides the order.
        if (params != null) {
            StringBuffer sb = null;
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(Uri.encode(value));
            }

            url = url + (sb == null ? "" : sb.toString());
        }
        return url;
    }

    /**
     * 检查网络是否已连接
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo ni = connectivity.getActiveNetworkInfo();
                // A missing ConnectivityManager, no active network or any exception all yield
                // false.
                return ni != null && ni.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
