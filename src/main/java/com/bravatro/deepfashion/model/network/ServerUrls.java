package com.bravatro.deepfashion.model.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravatro.deepfashion.base.RhApp;

/**
 * The server address the app talks to, kept in the "rhSp" preferences under "base_url". It ends
 * in "/" and defaults to the production address that WellComeActivity's URL dialog offers.
 * Share pages are served from the same address.
 */
public class ServerUrls {
    private static final String DEFAULT_BASE_URL = "https://api-prod.example/";

    public static String getBaseUrl() {
        return getPrefs().getString("base_url", DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String baseUrl) {
        getPrefs().edit().putString("base_url", baseUrl).apply();
    }

    public static String getWebUrl() {
        return getBaseUrl();
    }

    private static SharedPreferences getPrefs() {
        return RhApp.getInstance().getSharedPreferences("rhSp", Context.MODE_PRIVATE);
    }
}
