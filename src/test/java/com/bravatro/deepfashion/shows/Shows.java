package com.bravatro.deepfashion.shows;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.ShowOrderMarketListActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The shows tests' steps: log in as the app does, open the screens as their callers do, read and tap what a user sees. */
class Shows {

    /** Logs in with the app's own password login and keeps the token as the login screen does. */
    static void login(String phone, String password) {
        BaseResultBean<LoginSuccessBean> r = api().phoneLogin(RequestParams.loginParams(phone, password)).toBlocking().first();
        UserPrefs.setToken(r.getResult().getToken());
        UserPrefs.setLogin(true);
    }

    /** A new user: the app's SMS login with the code the stand-in sent. */
    static void newUser(String phone) {
        api().sendLoginCode(phone).toBlocking().first();
        BaseResultBean<LoginSuccessBean> r = api().quickPhoneLogin(RequestParams.mobileCodeParams(phone, StandInServer.smsCode(phone))).toBlocking().first();
        UserPrefs.setToken(r.getResult().getToken());
        UserPrefs.setLogin(true);
    }

    /** A friend registers with this invite code, as the nickname step of registration sends it. */
    static void friendRegistersWith(String phone, String inviteCode) {
        String token = UserPrefs.getToken();
        newUser(phone);
        Map<String, String> map = new HashMap<>();
        map.put("nickname", "Friend");
        map.put("inviteCode", inviteCode);
        api().editProfile(map).toBlocking().first();
        UserPrefs.setToken(token);
    }

    /** The id of a brand's page (its blogger of platform 2) in the stand-in. */
    static String brandPage(int brandId) {
        for (com.google.gson.JsonElement e : StandInServer.state().getAsJsonArray("bloggers")) {
            com.google.gson.JsonObject b = e.getAsJsonObject();
            if (b.has("brandId") && b.get("brandId").getAsInt() == brandId) return b.get("id").getAsString();
        }
        return null;
    }

    static ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /** Home's 秀场 shortcut, then the screen it starts. */
    static Activity openShowsFromHome() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.idle(300);
        home.findViewById(R.id.ll_home_show).performClick();
        return open(AppHarness.nextStarted(home));
    }

    /** The shows screen as home's 秀场 shortcut starts it. */
    static Activity openShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowOrderMarketListActivity.class);
        intent.putExtra("show_order_market", 1);
        return open(intent);
    }

    private static Activity open(Intent intent) {
        Activity shows = Robolectric.buildActivity(ShowOrderMarketListActivity.class, intent).setup().get();
        AppHarness.idleUntil(() -> pager(shows).getAdapter() != null);
        AppHarness.idle(600);
        return shows;
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /** The pager's page that is showing. */
    static Fragment page(Activity activity) {
        ViewPager pager = pager(activity);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static Activity start(Activity from, Class<? extends Activity> expected) {
        Intent intent = AppHarness.nextStarted(from);
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        Activity next = Robolectric.buildActivity(expected, intent).setup().get();
        AppHarness.idle(600);
        return next;
    }

    /** The visible texts under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the visible text (or the nearest clickable view holding it), as a finger would. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppHarness.idle(400);
    }

    /** Taps the view with this id in the list row that shows the text. */
    static void tapInRow(View root, String text, int id) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        v.findViewById(id).performClick();
        AppHarness.idle(300);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id that is not in a list row (rows may reuse the id). */
    static View outsideLists(View view, int id) {
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup) || view instanceof android.support.v7.widget.RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = outsideLists(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** All views of a type under a view, in layout order. */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }
}
