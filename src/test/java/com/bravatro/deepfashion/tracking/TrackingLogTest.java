package com.bravatro.deepfashion.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.db.TrackLogBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.db.DatabaseManager;
import com.bravatro.deepfashion.service.TrackLogService;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingLogTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private List<TrackLogBean> rows() {
        // Loads every row again on each call through the session refreshDaoSession returns, so a
        // poll inside AppHarness.idleUntil sees rows written since the last check.
        return DatabaseManager.getInstance().refreshDaoSession().getTrackLogBeanDao().loadAll();
    }

    private List<TrackLogBean> rows(String eventType) {
        List<TrackLogBean> found = new ArrayList<>();
        // Compares with eventType on the left, so a row whose event type is null is skipped rather
        // than throwing.
        for (TrackLogBean row : rows()) if (eventType.equals(row.getEventType())) found.add(row);
        return found;
    }

    @Test
    public void enteringHomeIsLoggedAndTheServiceUploadsAndDeletesTheRows() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.idle(300);
        // Switches to the mine tab and back, so the home tab is entered a second time before the
        // wait below for a 4000000 row.
        home.findViewById(R.id.nb_mine).performClick();
        AppHarness.idle(200);
        home.findViewById(R.id.nb_home).performClick();
        assertTrue(AppHarness.idleUntil(() -> !rows("4000000").isEmpty()));

        // Home started the upload service; the host runs it.
        Intent started = shadowOf(home).getNextStartedService();
        // Robolectric only records the service intent and does not run the service, so the test
        // builds the service from that intent and creates it itself.
        assertEquals(TrackLogService.class.getName(), started.getComponent().getClassName());
        ServiceController<TrackLogService> service = Robolectric.buildService(TrackLogService.class, started).create();
        // Needs both conditions: trackLogs present shows the upload reached the server, and an
        // empty table shows the rows were deleted after it.
        assertTrue(AppHarness.idleUntil(() -> StandInServer.state().has("trackLogs") && rows().isEmpty()));
        service.destroy();

        String sent = StandInServer.state().getAsJsonArray("trackLogs").toString();
        assertTrue(sent.contains("\"eventType\":\"4000000\""));
        // The event params travel as a JSON string inside the uploaded JSON, so their quotes come
        // out escaped; the Java literal matches the text target_page\":\"index.
        assertTrue(sent.contains("target_page\\\":\\\"index"));
    }

    private String fromRegister() {
        // Returns the params of the first 3200001 row whose source page is register, or null while
        // no such row has been written.
        for (TrackLogBean row : rows("3200001")) {
            if (row.getEventParams().contains("\"source_page\":\"register\"")) return row.getEventParams();
        }
        return null;
    }

    @Test
    public void emptyRecommendFieldsAreLeftOutOfTheEvent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TrackRecommendBean bean = new TrackRecommendBean();
        bean.setSource_page("register");
        TrackReporter.create(home).trackRecommend("3200001", bean);
        // Waits for the row instead of reading at once, because the test polls for the write
        // rather than expecting it right away.
        assertTrue(AppHarness.idleUntil(() -> fromRegister() != null));
        String params = fromRegister();
        // The two fields were never set on the bean, so they must be absent from the stored
        // params, not present as empty or null values.
        assertFalse(params.contains("recommend_result"));
        assertFalse(params.contains("recommend_type"));
    }
}
