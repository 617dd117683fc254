package com.bravatro.deepfashion.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NotificationActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.widget.PullToRefresh;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;

/**
 * The h1600dp qualifier gives a tall screen, so the lists lay out more rows at once; Host.textView
 * only walks views that exist and are visible, so rows further down would otherwise not be found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NotificationsAndActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server here and tearDown stops it, so the rows
        // theActivityListLoadsItsNextPageAtItsEnd adds to the state end with that test.
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Counts the rows in the server's notifications array that match both userId and type and
     * still have isRead 0. For example, unreadOf(1, 8) is 0 once the activity list's load has
     * marked every type-8 row of user 1 as read.
     */
    private static int unreadOf(int userId, int type) {
        int count = 0;
        for (JsonElement e : StandInServer.state().getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("userId").getAsInt() == userId && n.get("type").getAsInt() == type && n.get("isRead").getAsInt() == 0) count++;
        }
        return count;
    }

    @Test
    public void notificationsAndActivity() throws Exception {
        Host.logIn("13800000001", "123456");
        // openMessages builds Home and idles with a moving clock so the pull-to-refresh header can
        // settle, then taps the 消息 tab and idles again.
        final FragmentActivity home = Host.openMessages();
        // The comment list shows first; with unread comments it is refreshed, which reads them.
        assertTrue(Host.idleUntil(() -> !Host.visible(home, R.id.view_tip_remark)));
        assertTrue(AppHarness.texts(home).contains("Love this red"));
        // The read is checked on the server as well: no type-2 row of user 1 is left unread.
        assertEquals(0, unreadOf(1, 2));
        // Both other dots stay shown, so loading the comment list reads only its own kind.
        assertTrue(Host.visible(home, R.id.view_tip_dynamic));
        assertTrue(Host.visible(home, R.id.view_tip));

        // The activity list, newest first, is read in turn; an item opens its omnibus.
        home.findViewById(R.id.tv_dynamic).performClick();
        // The activity list's dot hiding is the sign that its load has marked the type-8 rows read
        // on the server.
        assertTrue(Host.idleUntil(() -> !Host.visible(home, R.id.view_tip_dynamic)));
        List<String> texts = AppHarness.texts(home);
        // This first check is needed because indexOf gives -1 for a missing text, and -1 would
        // pass the ordering check on the next line.
        assertTrue(texts.indexOf("Bo 收藏了你的精选集 Spring reds") >= 0);
        assertTrue(texts.indexOf("Bo 收藏了你的精选集 Spring reds") < texts.indexOf("Bo 邀请你共同编辑精选集"));
        assertEquals(0, unreadOf(1, 8));
        // Tapping the row's text opens the omnibus with its id passed as a string extra, "1" here.
        Host.textView(home, "Bo 收藏了你的精选集 Spring reds").performClick();
        Intent omnibus = AppHarness.nextStarted(home);
        assertEquals(OmnibusDetailActivity.class.getName(), omnibus.getComponent().getClassName());
        assertEquals("1", omnibus.getStringExtra("id"));

        // 通知 reads the notifications and opens their screen; an item opens its show.
        home.findViewById(R.id.tv_notification).performClick();
        Intent open = AppHarness.nextStarted(home);
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        // The dot on Home still hides, and the server's type-4 count drops to zero, before the new
        // screen is even created.
        assertTrue(Host.idleUntil(() -> !Host.visible(home, R.id.view_tip)));
        assertEquals(0, unreadOf(1, 4));
        // Robolectric does not launch a started activity by itself, so the screen is built from
        // the captured intent and set up here.
        final Activity notifications = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(notifications).contains("Street Lens 发布了新图片")));
        texts = AppHarness.texts(notifications);
        // Two pairwise index checks give the full order: the show, then Look 12, then Street Lens.
        assertTrue(texts.indexOf("Maison Rouge 2019 春夏秀场已上线") < texts.indexOf("Look 12 上新了"));
        assertTrue(texts.indexOf("Look 12 上新了") < texts.indexOf("Street Lens 发布了新图片"));
        // rowOf climbs from the title to the view whose parent is the RecyclerView, so the click
        // goes to the whole row and not to the text alone.
        Host.rowOf(Host.textView(notifications, "Maison Rouge 2019 春夏秀场已上线")).performClick();
        Intent show = AppHarness.nextStarted(notifications);
        assertEquals(ShowDesignActivity.class.getName(), show.getComponent().getClassName());
        // The 0 default makes a missing showId fail the check instead of passing silently.
        assertEquals(1, show.getIntExtra("showId", 0));
    }

    @Test
    public void readAllReadsTheShownListAndHidesItsDot() throws Exception {
        Host.logIn("13800000001", "123456");
        // Built without an intent, so the screen opens on its default list: the notifications.
        final Activity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Waiting for a notification row makes sure the first list has loaded before the test
        // switches to the activity list.
        assertTrue(Host.idleUntil(() -> AppHarness.texts(notifications).contains("Look 12 上新了")));
        notifications.findViewById(R.id.tv_dynamic).performClick();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(notifications).contains("Bo 邀请你共同编辑精选集")));
        // tv_read marks only the list on show, here the activity list.
        notifications.findViewById(R.id.tv_read).performClick();
        assertTrue(Host.idleUntil(() -> !Host.visible(notifications, R.id.view_tip_dynamic)));
        assertEquals(0, unreadOf(1, 8));
        // Two type-4 rows stay unread and view_tip stays visible, which shows the other list was
        // left alone.
        assertEquals(2, unreadOf(1, 4));
        assertTrue(Host.visible(notifications, R.id.view_tip));
    }

    @Test
    public void theActivityListLoadsItsNextPageAtItsEnd() throws Exception {
        Host.logIn("13800000001", "123456");
        // Adds 30 unread type-8 rows for user 1 with ids 201 to 230 and distinct minutes; %02d
        // pads the minute, so i = 5 gives "10:05:00".
        for (int i = 1; i <= 30; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", 200 + i);
            n.addProperty("userId", 1);
            n.addProperty("type", 8);
            n.addProperty("fromUserId", 2);
            n.addProperty("landType", 12);
            n.addProperty("content", "Bo 收藏了你的精选集 Knits #" + i);
            n.addProperty("folderId", 2);
            n.addProperty("isRead", 0);
            n.addProperty("createdTime", String.format("2019-04-01 10:%02d:00", i));
            StandInServer.state().getAsJsonArray("notifications").add(n);
        }
        // The screen is built after the rows are added, so its first load already sees them.
        final Activity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(notifications).contains("Look 12 上新了")));
        notifications.findViewById(R.id.tv_dynamic).performClick();
        final RecyclerView list = ((PullToRefresh) notifications.findViewById(R.id.pl_dynamic)).getRecyclerView();
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Exactly 20 rows shows that the first page was cut at 20, even though the 30 added rows
        // plus the seeded activity are more than that.
        assertTrue(Host.idleUntil(() -> adapter.getData().size() == 20));
        // At its end the list asks for the next page, which holds the oldest activity.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Polls the title of the adapter's last row until the appended page puts the invite row at
        // the end.
        assertTrue(Host.idleUntil(() -> "Bo 邀请你共同编辑精选集".equals(lastTitle(adapter))));
    }

    private static String lastTitle(BaseQuickAdapter<?, ?> adapter) {
        List<?> data = adapter.getData();
        // On an empty list size() - 1 is -1 and get throws; idleUntil swallows the exception and
        // treats it as not yet true.
        return ((NotificationBean) data.get(data.size() - 1)).getContent().getTitle();
    }

    @Test
    public void aUserWithNoActivitySeesTheEmptyText() throws Exception {
        // The second seed user has no activity rows, so the activity list has to fall back to its
        // empty text.
        Host.logIn("13800000002", "654321");
        final FragmentActivity home = Host.openMessages();
        home.findViewById(R.id.tv_dynamic).performClick();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(home).contains("暂无相关消息")));
    }

    @Test
    public void anActivitysNamesOpenTheSenderAndTheOmnibus() throws Exception {
        Host.logIn("13800000001", "123456");
        final FragmentActivity home = Host.openMessages();
        home.findViewById(R.id.tv_dynamic).performClick();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(home).contains("Bo 收藏了你的精选集 Spring reds")));
        TextView content = Host.textView(home, "Bo 收藏了你的精选集 Spring reds");
        Spanned title = (Spanned) content.getText();
        // Takes the clickable spans that overlap the first two characters, the sender's name "Bo"
        // at the start of the title.
        ClickableSpan[] sender = title.getSpans(0, 2, ClickableSpan.class);
        sender[0].onClick(content);
        Intent user = AppHarness.nextStarted(home);
        assertEquals(OtherUserActivity.class.getName(), user.getComponent().getClassName());
        // The sender's user id travels as the string "2".
        assertEquals("2", user.getStringExtra("id"));
        // Finds where the omnibus name starts; the span over its first character is the omnibus
        // link.
        int at = title.toString().indexOf("Spring reds");
        title.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent omnibus = AppHarness.nextStarted(home);
        assertEquals(OmnibusDetailActivity.class.getName(), omnibus.getComponent().getClassName());
        assertEquals("1", omnibus.getStringExtra("id"));
    }
}
