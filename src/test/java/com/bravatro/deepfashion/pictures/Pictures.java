package com.bravatro.deepfashion.pictures;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** What the pictures tests share: a real login, and looks into the screens and the stand-in's state. */
final class Pictures {

    private Pictures() {
    }

    /** Logs in through the app's own call and keeps the session as the login screen does (token, login flag). */
    static void login(String phone, String password) {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseResultBean<LoginSuccessBean> login = api.phoneLogin(RequestParams.loginParams(phone, password)).toBlocking().first();
        UserPrefs.setToken(login.getResult().getToken());
        UserPrefs.setLogin(true);
    }

    /**
     * Leaves the stand-in with seed.json's and this area's pictures, users, omnibus, favourites, signs and comments
     * only, so that what the lists show does not change with the other areas' seed data.
     */
    static void ownData() throws Exception {
        String text;
        try (java.io.InputStream in = StandInServer.class.getResourceAsStream("seed-pictures.json")) {
            text = new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8).replace("{base}", StandInServer.baseUrl());
        }
        JsonObject mine = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
        JsonObject state = StandInServer.state();
        for (String coll : new String[]{"folders", "favorites", "signs", "comments"}) state.add(coll, mine.get(coll));
        // The other areas' omnibus go, and with them what points at them.
        for (String coll : new String[]{"folderInvites", "folderCollects"}) state.add(coll, new com.google.gson.JsonArray());
        keep("pictures", mine.getAsJsonArray("pictures"), 5);
        keep("users", new com.google.gson.JsonArray(), 2);
    }

    private static void keep(String coll, com.google.gson.JsonArray mine, int baseIds) {
        com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
        for (JsonElement e : StandInServer.state().getAsJsonArray(coll)) {
            if (e.getAsJsonObject().get("id").getAsInt() <= baseIds || mine.contains(e)) kept.add(e);
        }
        StandInServer.state().add(coll, kept);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The items of a collection of the stand-in's state whose field equals the value. */
    static List<JsonObject> where(String coll, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        if (!StandInServer.state().has(coll)) return out;
        for (JsonElement e : StandInServer.state().getAsJsonArray(coll)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The items a list holds (not its header, footer or load-more rows). */
    static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The texts of a list's rows, laid out anew. */
    static List<String> shown(RecyclerView list) {
        layout(list);
        return texts(list);
    }

    /** Every text shown inside a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** What the latest toast shows: its text, or the texts of its own view. */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) return String.join(" ", texts(t.getView()));
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The views of the dialog shown last. */
    static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Lays the list out on a large screen, so that its rows exist as views. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 20000);
    }
}
