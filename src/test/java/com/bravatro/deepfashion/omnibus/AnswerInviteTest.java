package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/** Answer a collaboration invite: NotifiShareActivity from the activity list's invite row. */
@RunWith(RobolectricTestRunner.class)
public class AnswerInviteTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // Anna invites Bo to "Red edit" through the app's own call; the stand-in notes it for Bo.
        login(ANNA);
        // The call runs while Anna is logged in, and toBlocking().first() waits for the response,
        // so the invite exists before the switch to Bo.
        RetrofitClient.getRetrofit().create(ApiService.class).inviteUser(RequestParams.userFolderParams(2, "11")).toBlocking().first();
        login(BO);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The invite row's extras as DynamicAdapter puts them (inviter as the bean's string), from the notification the stand-in holds. */
    private NotifiShareActivity openInvite(JsonObject note) {
        // Builds JSON shaped like a list item from the stored row. get(...) inserts each value as
        // raw JSON, and Gson then turns it into a NotificationBean, so the extras come out of the
        // bean's getters with the same types the adapter uses.
        String json = "{\"sendTime\": \"" + note.get("createdTime").getAsString() + "\", \"content\": {\"landType\": 11, \"otherClickJson\": "
                + "{\"userId\": " + note.get("fromUserId") + ", \"inviteId\": " + note.get("inviteId") + "}}}";
        NotificationBean notification = new Gson().fromJson(json, NotificationBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifiShareActivity.class);
        intent.putExtra("inviter", notification.getContent().getOtherClickJson().getUserId());
        // Appending "" turns the invite id into a string extra.
        intent.putExtra("inviteId", notification.getContent().getOtherClickJson().getInviteId() + "");
        intent.putExtra("sendTime", notification.getSendTime());
        // start builds and runs the screen from this intent, so each call gives a fresh screen.
        return start(NotifiShareActivity.class, intent);
    }

    private JsonObject note() {
        // Takes the last stored notification for userId 2, the row that setUp's invite left at the
        // end of the array.
        return items("notifications", "userId", 2).get(items("notifications", "userId", 2).size() - 1);
    }

    @Test
    public void acceptFromTheActivityListAndOpenTheOmnibus() {
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        click(home, R.id.nb_notifi);
        // Opens the 消息 tab and then its activity list, where the invite row is shown.
        click(home, R.id.tv_dynamic);
        String row = "Anna 邀请你协作精选集「Red edit」";
        // This textView returns null until the row is laid out, so the wait polls for a non-null
        // view.
        assertTrue(AppHarness.idleUntil(() -> textView(home.getWindow().getDecorView(), row) != null));
        textView(home.getWindow().getDecorView(), row).performClick();
        NotifiShareActivity share = (NotifiShareActivity) follow(home);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(share).contains("Red edit")));
        // containsAll checks the heading, the inviter's name, the omnibus name and its description
        // together.
        assertTrue(AppHarness.texts(share).containsAll(Arrays.asList("邀请加入精选集", "Anna", "Red edit", "Reds for spring.")));
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_accept).getVisibility());
        click(share, R.id.tv_accept);
        assertTrue(AppHarness.idleUntil(() -> share.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE));
        assertTrue(AppHarness.texts(share).contains("已接受邀请"));
        // Accepting starts the omnibus screen for folder "11" straight away.
        Intent next = AppHarness.nextStarted(share);
        assertEquals(OmnibusDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("id"));
        // The stored invite reads status 1 after acceptance; refuseTheInvite expects 2.
        assertEquals(1, items("folderInvites", "userId", 2).get(0).get("status").getAsInt());

        // Now a collaborator: the omnibus offers Bo its add button, and reopening the invite shows it answered.
        OmnibusDetailActivity detail = start(OmnibusDetailActivity.class, next);
        // cl_fab being visible is the add button a collaborator gets.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_fab).getVisibility());
        NotifiShareActivity again = openInvite(note());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(again).contains("Red edit")));
        // An invite that is already answered hides tv_accept and shows the stored result.
        assertEquals(View.GONE, again.findViewById(R.id.tv_accept).getVisibility());
        assertTrue(AppHarness.texts(again).contains("已接受邀请"));
    }

    @Test
    public void refuseTheInvite() {
        NotifiShareActivity share = openInvite(note());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(share).contains("Red edit")));
        click(share, R.id.tv_refuse);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(share).contains("已拒绝邀请")));
        // After the refusal the stored status is 2.
        assertEquals(2, items("folderInvites", "userId", 2).get(0).get("status").getAsInt());
        // Answering an invite twice is refused by the server.
        click(share, R.id.tv_refuse);
        // The second answer changes nothing on screen; the only sign is the server's toast.
        assertTrue(AppHarness.idleUntil(() -> "该邀请已处理".equals(AppHarness.latestToast())));
    }

    @Test
    public void someoneElsesInviteIsNotShown() {
        // Anna opens the invite addressed to userId 2, which the server rejects.
        login(ANNA);
        NotifiShareActivity share = openInvite(note());
        assertTrue(AppHarness.idleUntil(() -> "邀请不存在".equals(AppHarness.latestToast())));
        assertTrue(!AppHarness.texts(share).contains("Red edit"));
        // The status reads 5, neither the accepted 1 nor the refused 2, so opening another user's
        // invite records no answer.
        assertEquals(5, items("folderInvites", "userId", 2).get(0).get("status").getAsInt());
    }
}
