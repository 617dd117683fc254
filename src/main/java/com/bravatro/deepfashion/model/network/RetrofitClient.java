/*
 * Caches one Retrofit together with the base URL it was built for. Each getRetrofit call compares
 * that URL with the stored ServerUrls value and rebuilds the client and the Retrofit when it has
 * changed. The class lock ensures two threads never build at the same time.
 */
package com.bravatro.deepfashion.model.network;

import com.bravatro.deepfashion.utils.UserPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit for ApiService on the current ServerUrls base URL; it is built again when that URL
 * has changed. Every request carries the same headers as HttpHelper's, the token read per request.
 */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = ServerUrls.getBaseUrl();
        // Example: after ServerUrls.setBaseUrl stores a new address, the next call sees a string
        // unequal to retrofitBaseUrl and rebuilds. Services created earlier keep the old address.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // UserPrefs.getToken runs on each request, so a new token after login
                            // applies without a rebuild.
                            return chain.proceed(
                                    chain.request()
                                            .newBuilder()
                                            .addHeader("x-requested-with", "xmlhttprequest")
                                            .addHeader("DF_ANDROID_TOKEN", UserPrefs.getToken())
                                            .build());
                        }
                    })
                    .build();
            // Retrofit rejects a base URL that does not end in "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
