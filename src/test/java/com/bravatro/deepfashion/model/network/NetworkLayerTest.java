/*
 * Tests the network layer, in which RequestHelper runs a Retrofit call from RetrofitClient and
 * hands its result to a BaseSubscriber bound to a plain Activity. loadProfile fires getUserProfile
 * and idles until onSuccess stores the bean, noting whether it ran on the main looper; onFailure
 * turns any failure into an AssertionError. The token put in UserPrefs before the call decides the
 * server's answer. For an expired token, the test checks that the login state is cleared and that
 * WellComeActivity is started from the activity.
 */
package com.bravatro.deepfashion.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.subscriptions.CompositeSubscription;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * A bare Activity, enough to give the subscriber a context and to see what it starts.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private BaseResultBean<UserProfileBean> loadProfile(AtomicReference<Boolean> onMain) {
        final AtomicReference<BaseResultBean<UserProfileBean>> result = new AtomicReference<>();
        RequestHelper.getInstance(new CompositeSubscription()).request(
                RetrofitClient.getRetrofit().create(ApiService.class).getUserProfile(),
                new BaseSubscriber<BaseResultBean<UserProfileBean>>(activity) {
                    @Override
                    protected void onSuccess(BaseResultBean<UserProfileBean> bean) {
                        // Saved for the test to check after idling.
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        result.set(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        // Idles until the callback has run. If it never does, result stays null and the caller's
        // checks fail.
        AppHarness.idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void resultsArriveOnTheMainThreadFromTheConfiguredServer() {
        // A token of "none" still reaches onSuccess, with isSuccess false, so a rejected request
        // arrives as a result, not as a failure.
        UserPrefs.setToken("none");
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        BaseResultBean<UserProfileBean> bean = loadProfile(onMain);
        assertTrue(onMain.get());
        assertFalse(bean.isSuccess());
    }

    @Test
    public void anExpiredTokenLogsTheUserOutAndOpensTheSplash() {
        UserPrefs.setToken("expired");
        UserPrefs.setLogin(true);
        BaseResultBean<UserProfileBean> bean = loadProfile(new AtomicReference<Boolean>());

        // Error code L11 comes back as the result, and alongside it the login flag and token are
        // cleared and WellComeActivity is started from the activity.
        assertEquals("L11", bean.getErrorCode());
        assertFalse(UserPrefs.isLogin());
        assertEquals("", UserPrefs.getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WellComeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theServerSettingChangesWhereRequestsGo() throws Exception {
        // Repeated calls give the same instance, yet after setBaseUrl the next call must report
        // the new address.
        assertSame(RetrofitClient.getRetrofit(), RetrofitClient.getRetrofit());
        ServerUrls.setBaseUrl("http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/", RetrofitClient.getRetrofit().baseUrl().toString());
    }
}
