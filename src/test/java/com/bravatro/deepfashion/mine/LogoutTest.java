/*
 * Logs out from the settings screen (FragmentActivity with fragmentId 12) and checks each effect.
 * Pending track logs go to the server and leave the local table, and the session flags and token
 * are cleared. WellComeActivity then starts, and the server refuses the old token afterwards. A
 * second test logs out with an empty table and checks that no batch with entries reaches the
 * server.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackLogBean;
import com.bravatro.deepfashion.bean.db.TrackLogBeanDao;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.model.db.DatabaseManager;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.google.gson.JsonArray;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void logOutSendsTheTrackLogsEndsTheSessionAndReturnsToTheSplash() {
        Mine.login(Mine.ANNA, "123456");
        // Kept so the old session can be tried against the server after logout.
        String token = UserPrefs.getToken();
        // Set true so the check below proves that logout clears it.
        UserPrefs.setBindName(true);
        TrackLogBeanDao logs = DatabaseManager.getInstance().getDaoSession().getTrackLogBeanDao();
        // Emptied first so the table holds exactly the two rows inserted below.
        logs.deleteAll();
        logs.insert(new TrackLogBean("picture_view", "{\"pictureId\":3}"));
        logs.insert(new TrackLogBean("search", "{\"keyword\":\"knit\"}"));

        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("fragmentId", 12)).setup().get();
        Mine.tap(settings.findViewById(R.id.tv_logout));
        assertTrue(AppHarness.idleUntil(() -> "退出成功".equals(AppHarness.latestToast())));

        // The first batch the server received holds both rows, in the order they were inserted.
        JsonArray sent = StandInServer.state().getAsJsonArray("trackLogs").get(0).getAsJsonObject().getAsJsonArray("logs");
        assertEquals(2, sent.size());
        assertEquals("picture_view", sent.get(0).getAsJsonObject().get("eventType").getAsString());
        // The local table is emptied after the upload finishes, so the test waits for zero rows.
        assertTrue(AppHarness.idleUntil(() -> logs.count() == 0));

        assertFalse(UserPrefs.isLogin());
        assertEquals("", UserPrefs.getToken());
        assertFalse(UserPrefs.isBindName());
        assertEquals(WellComeActivity.class.getName(), AppHarness.nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The old session is gone from the server too.
        UserPrefs.setToken(token);
        // With the old token restored, this call goes out on the ended session, and the server
        // answers with error code L11 instead of a profile.
        BaseResultBean<UserProfileBean> profile = RetrofitClient.getRetrofit().create(ApiService.class).getUserProfile().toBlocking().first();
        assertEquals("L11", profile.getErrorCode());
    }

    @Test
    public void withNoTrackLogsOnlyTheSessionEnds() {
        Mine.login(Mine.BO, "654321");
        // An empty table leaves nothing to upload.
        DatabaseManager.getInstance().getDaoSession().getTrackLogBeanDao().deleteAll();
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("fragmentId", 12)).setup().get();
        Mine.tap(settings.findViewById(R.id.tv_logout));
        assertTrue(AppHarness.idleUntil(() -> !UserPrefs.isLogin()));
        // Waits a little longer so that any upload sent after the session ends would still be
        // recorded.
        AppHarness.idle(200);
        // Passes when the server holds no trackLogs key or holds an empty list.
        assertFalse(StandInServer.state().has("trackLogs") && StandInServer.state().getAsJsonArray("trackLogs").size() > 0);
    }
}
