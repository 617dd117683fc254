package com.bravatro.deepfashion.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.lifecycle.ForegroundTracker;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.receiver.MyReceiver;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = PushNotificationTest.NewProcess.class)
public class PushNotificationTest {

    /** RhApp in a process of its own, as on a phone: Robolectric keeps static fields from the tests before. */
    public static class NewProcess extends RhApp {
        @Override
        public void onCreate() {
            try {
                Field tracker = ForegroundTracker.class.getDeclaredField("instance");
                tracker.setAccessible(true);
                tracker.set(null, null);
                Field flag = MyReceiver.class.getDeclaredField("singleLaunch");
                flag.setAccessible(true);
                flag.set(null, false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Host.logIn("13800000001", "123456");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** What JPush's service broadcasts when the user taps a push: its title, alert and the EXTRA the server sent. */
    private void open(String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "DeepFashion");
        push.putExtra(JPushInterface.EXTRA_ALERT, "You have a new message");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        Host.idle(100);
    }

    /** The push the server sends for one of the user's stored notifications: {"json": the notification}. */
    private String pushOf(String listType, int landType) {
        for (NotificationBean n : RetrofitClient.getRetrofit().create(ApiService.class)
                .getNotificationList("0", listType).toBlocking().first().getResult().getResultList()) {
            if (n.getContent().getLandType() == landType) return "{\"json\":" + new Gson().toJson(n) + "}";
        }
        throw new AssertionError("no notification with landType " + landType);
    }

    /** The screens started since the last call, in the order they were started. */
    private List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) out.add(0, i);
        return out;
    }

    /** Checks the started screens' classes, in order; returns the last one's intent. */
    private Intent assertStarted(Class<?>... screens) {
        List<Intent> intents = started();
        List<String> names = new ArrayList<>();
        for (Intent i : intents) names.add(i.getComponent().getClassName());
        List<String> expected = new ArrayList<>();
        for (Class<?> c : screens) expected.add(c.getName());
        assertEquals(expected, names);
        return intents.isEmpty() ? null : intents.get(intents.size() - 1);
    }

    @Test
    public void openAPushNotification() {
        // The app has no screen open: each push opens Home, and its screen on top.
        open(pushOf("4", 3));
        Intent picture = assertStarted(HomeActivity.class, PictureDetailsActivity.class);
        assertEquals("4", picture.getStringExtra("picId"));
        assertEquals(1, picture.getIntExtra("platformId", 0));

        open(pushOf("8", 11));
        Intent invite = assertStarted(HomeActivity.class, NotifiShareActivity.class);
        assertEquals("2", invite.getStringExtra("inviter"));
        assertEquals("1", invite.getStringExtra("inviteId"));
        assertEquals("2019-03-11 09:00:00", invite.getStringExtra("sendTime"));

        open(pushOf("4", 1));
        assertEquals("1", assertStarted(HomeActivity.class, BlogDetailsActivity.class).getStringExtra("blogId"));
    }

    @Test
    public void aPushOfAKindTheAppDoesNotKnowOpensTheSplashAndAReceivedOneNothing() {
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(JPushInterface.EXTRA_EXTRA, pushOf("4", 3));
        app.sendBroadcast(received);
        Host.idle(100);
        assertStarted();

        open("{\"json\":{\"content\":{\"landType\":99}}}");
        assertStarted(WellComeActivity.class);
        // So does a push that carries no extra data.
        open(null);
        assertStarted(WellComeActivity.class);
    }

    @Test
    public void homeIsStackedUnderThePushedScreenOnlyWhenTheAppIsInTheBackground() {
        String push = pushOf("4", 3);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.idle(300);
        started();
        open(push);
        assertStarted(PictureDetailsActivity.class);

        // Going from one screen to the next is no trip to the background.
        home.pause();
        Host.idle(200);
        home.resume();
        Host.idle(600);
        open(push);
        assertStarted(PictureDetailsActivity.class);

        // Half a second after the last screen paused, the app is in the background.
        home.pause().stop();
        Host.idle(600);
        open(push);
        assertStarted(HomeActivity.class, PictureDetailsActivity.class);

        // Back in front, a push opens its screen alone again.
        home.start().resume();
        Host.idle(100);
        open(push);
        assertStarted(PictureDetailsActivity.class);
    }
}
