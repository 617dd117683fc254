package com.bravatro.deepfashion.omnibus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.fragment.mine.OmnibusFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.style.MobileStyle.R;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Steps the omnibus tests share: a real login, starting a screen as its callers do, the stand-in's state. */
class OmnibusSteps {
    static final String ANNA = "13800000001", BO = "13800000002";

    /** Logs in through the app's own password login and keeps the token as the app does. */
    static void login(String phone) {
        BaseResultBean<LoginSuccessBean> r = RetrofitClient.getRetrofit().create(ApiService.class)
                .phoneLogin(RequestParams.loginParams(phone, ANNA.equals(phone) ? "123456" : "654321")).toBlocking().first();
        UserPrefs.setToken(r.getResult().getToken());
        UserPrefs.setLogin(true);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppHarness.idle(300);
        return activity;
    }

    /** Starts the screen the activity started last, as Android would. */
    static Activity follow(Activity from) {
        Intent next = AppHarness.nextStarted(from);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An omnibus's screen, as its callers start it (the id as a string extra). */
    static OmnibusDetailActivity openDetail(String id) {
        OmnibusDetailActivity detail = start(OmnibusDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OmnibusDetailActivity.class).putExtra("id", id));
        AppHarness.idleUntil(() -> adapter(detail.getWindow().getDecorView(), R.id.rv_list).getData().size() > 0);
        return detail;
    }

    /** The app's home screen on its Mine tab. */
    static HomeActivity openMine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.idle(300);
        click(home, R.id.nb_mine);
        return home;
    }

    /** Mine's 精选集 page (OmnibusFragment). */
    static View omnibusPage(HomeActivity home) {
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mine");
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (f instanceof OmnibusFragment) return f.getView();
        }
        throw new AssertionError("no OmnibusFragment");
    }

    /** Whether the list starts with these items (other areas' seeds may add omnibus after them). */
    static boolean startsWith(List<String> list, String... first) {
        return list.size() >= first.length && list.subList(0, first.length).equals(Arrays.asList(first));
    }

    /** The shown text view with this text. */
    static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The names a list of omnibus shows. */
    static List<String> names(View root, int id) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter(root, id).getData()) out.add(((OmnibusResultBean) o).getName());
        return out;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHarness.idle(300);
    }

    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        AppHarness.idle(300);
    }

    static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** Waits until the list shows count items. */
    static boolean awaitCount(View root, int id, int count) {
        return AppHarness.idleUntil(() -> adapter(root, id).getData().size() == count);
    }

    /** A photo on the phone: a small PNG written to the file. */
    static File photo(File file, String hex) throws Exception {
        try (InputStream in = new URL(StandInServer.baseUrl() + "img/" + hex + ".png?w=40&h=40").openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Points the app's OSS endpoint setting at the stand-in's object store (by name: the OSS SDK wants a host, not an IP). */
    static void ossAtStandIn() {
        ApiUrls.ossEndpoint = StandInServer.baseUrl().replace("127.0.0.1", "localhost").replaceAll("/$", "");
    }

    static JsonObject item(String coll, int id) {
        for (JsonElement e : StandInServer.state().getAsJsonArray(coll)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The items of a collection whose field equals value. */
    static List<JsonObject> items(String coll, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        if (!StandInServer.state().has(coll)) return out;
        for (JsonElement e : StandInServer.state().getAsJsonArray(coll)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The post ids in an omnibus. */
    static List<Integer> postIds(int folderId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject fav : items("favorites", "folderId", folderId)) out.add(fav.get("postId").getAsInt());
        return out;
    }

    static JsonObject folderNamed(String name) {
        List<JsonObject> found = items("folders", "name", name);
        return found.isEmpty() ? null : found.get(0);
    }
}
