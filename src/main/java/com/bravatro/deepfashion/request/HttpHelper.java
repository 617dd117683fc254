/*
 * Runs asynchronous GET and form POST requests through one lazily created OkHttpClient and
 * delivers each outcome on the main thread. The static get and post entry points fetch the shared
 * instance, build an OkHttp Request and enqueue it. OkHttp's background callbacks hand the body
 * string or the IOException to notifySuccess or notifyFailure, which post to a main-looper Handler
 * before calling the ResponseListener.
 */
package com.bravatro.deepfashion.request;

import android.os.Handler;
import android.os.Looper;

import com.bravatro.deepfashion.utils.UserPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 基于OkHttp封装的HTTP请求类
 * Usage:
 * HttpHelper.get(url, responseListener);
 * HttpHelper.post(url, params, responseListener);
 */
public class HttpHelper {

    /**
     * Created on first use by getInstance; the client and handler inside it are then reused by
     * every request.
     */
    private static HttpHelper instance;
    private OkHttpClient httpClient;
    private Handler mHandler;

    private HttpHelper() {
        httpClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs for every call, so DF_ANDROID_TOKEN carries whatever
                        // UserPrefs.getToken() holds when the request is sent, not when the client
                        // was built.
                        return chain.proceed(
                                chain.request()
                                        .newBuilder()
                                        .addHeader("x-requested-with", "xmlhttprequest")
                                        .addHeader("DF_ANDROID_TOKEN", UserPrefs.getToken())
                                        .build());
                    }
                })
                .build();
        // Bound to the main looper so listener callbacks can safely update views.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private static HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public static void get(String url, ResponseListener listener) {
        getInstance().doGet(url, listener);
    }

    private void doGet(String url, final ResponseListener listener) {
        final Request request = new Request.Builder().url(url).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                notifyFailure(request, e, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any response whose body can be read goes to onSuccess, whatever its HTTP status
                // code; only network errors and body-read errors reach onFailure.
                String result = null;
                try {
                    // string() reads the whole body into memory and closes it.
                    result = response.body().string();
                } catch (final IOException e) {
                    notifyFailure(request, e, listener);
                    return;
                }
                notifySuccess(result, listener);
            }
        });
    }

    private void notifyFailure(final Request request, final IOException e, final ResponseListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener makes the request fire-and-forget.
                if (listener != null) {
                    listener.onFailure(request, e);
                }
            }
        });
    }

    private void notifySuccess(final String result, final ResponseListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Exceptions from onSuccess, such as a JSONException while parsing, are caught
                    // and logged so they do not crash the main thread; onFailure is not wrapped
                    // this way.
                    try {
                        listener.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void post(String url, Map<String, String> params, ResponseListener listener) {
        getInstance().doPost(url, params, listener);
    }

    private void doPost(String url, Map<String, String> params, final ResponseListener listener) {

        // A null map sends an empty form body.
        if (params == null) {
            params = new HashMap<>();
        }

        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings, e.g. a nickname entry holding null posts
            // "nickname=".
            fb.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }

        final Request request = new Request.Builder().url(url).post(fb.build()).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                notifyFailure(request, exception, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    notifyFailure(request, e, listener);
                    return;
                }
                notifySuccess(result, listener);
            }
        });
    }

    /**
     * Both callbacks arrive on the main thread; onFailure also receives the built Request, so
     * callers can see which URL failed.
     */
    public interface ResponseListener {
        void onFailure(Request request, IOException exception);

        void onSuccess(String response) throws JSONException;
    }
}
