package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.subscriptions.CompositeSubscription;
import standin.StandInServer;

/** The tests' helpers: a real login through the app's own call, and looking at lists and the stand-in's state. */
class Session {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts a screen as its callers do (the intent's extras), and keeps it to be closed after the test. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup();
        started.add(c);
        AppHarness.idle(300);
        return c.get();
    }

    /** Starts the screen that `from` asked for with startActivity. */
    static Activity follow(Activity from) throws Exception {
        Intent next = AppHarness.nextStarted(from);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Leaves a screen and comes back to it, as after the screen it opened is closed. */
    static void comeBack(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) c.pause().stop().restart().start().resume();
        }
        AppHarness.idle(300);
    }

    /** Closes the screens a test started, so that none stays registered on the event bus. */
    static void closeAll() {
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        started.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Logs in with a seed account through ApiService.phoneLogin and keeps the token as the login screens do. */
    static void login(String phone, String password) {
        final AtomicReference<BaseResultBean<LoginSuccessBean>> result = new AtomicReference<>();
        RequestHelper.getInstance(new CompositeSubscription()).request(
                RetrofitClient.getRetrofit().create(ApiService.class).phoneLogin(RequestParams.loginParams(phone, password)),
                new BaseSubscriber<BaseResultBean<LoginSuccessBean>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void onSuccess(BaseResultBean<LoginSuccessBean> bean) {
                        result.set(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        assertTrue(AppHarness.idleUntil(() -> result.get() != null));
        UserPrefs.setToken(result.get().getResult().getToken());
        UserPrefs.setLogin(true);
    }

    /** The adapter of a list, once it holds at least `min` items. */
    static BaseQuickAdapter adapter(View root, int id, int min) {
        RecyclerView rv = root.findViewById(id);
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() >= min);
        return (BaseQuickAdapter) rv.getAdapter();
    }

    /** The row views a list has laid out (its header and footer included). */
    static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The follows the stand-in holds for a user, as blogger ids. */
    static List<Integer> follows(int userId) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : StandInServer.state().getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsInt() == userId) out.add(f.get("bloggerId").getAsInt());
        }
        return out;
    }

    static JsonObject find(String coll, String key, Object value) {
        for (JsonElement e : StandInServer.state().getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }
}
